package com.dy.live;

import com.dy.live.api.DyHttpApi;

/**
 * FuncName：QqUserInfoTask.class
 * Description: 使用qq登录的线程
 */

class QqUserInfoTask implements Runnable {
    /**
     * Passes the access token and the openid to checkQqUser with the activity's login callback.
     */
    @Override
    public void run() {
        DyHttpApi.getInstance().checkQqUser(listener.activity.accessToken, openId,
                listener.activity.createLoginCallback());
    }

    final String openId;

    QqUserInfoTask(QqAuthListener listener, String openId)
    {
        this.listener=listener;
        this.openId = openId;
    }
    final QqAuthListener listener;
}
