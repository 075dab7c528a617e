package com.dy.live;

import com.dy.live.api.DyHttpApi;

/**
 * FuncName：QqUserInfoTask.class
 * Description: 使用qq登录的线程
 */

class QqUserInfoTask implements Runnable {
    /**
     * Passes savedNickname (the access token) and the openid to checkQqUser with the activity's
     * login callback.
     */
    @Override
    public void run() {
        DyHttpApi.getInstance().checkQqUser(listener.activity.savedNickname, uid,
                listener.activity.createLoginCallback());
    }

    final String uid;

    QqUserInfoTask(QqAuthListener listener, String openId)
    {
        this.listener=listener;
        this.uid = openId;
    }
    final QqAuthListener listener;
}
