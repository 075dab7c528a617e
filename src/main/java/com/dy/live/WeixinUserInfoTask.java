package com.dy.live;

import com.dy.live.api.DyHttpApi;

/**
 * FuncName：WeixinUserInfoTask.class
 * Description: 微信登录线程
 */

class WeixinUserInfoTask implements Runnable {
    /**
     * The argument order differs from the QQ task: the openid comes first, then the access token.
     */
    @Override
    public void run() {
        DyHttpApi.getInstance().checkWeixinUser(openId,
                listener.activity.accessToken, listener.activity.createLoginCallback());
    }

    final String openId;

    WeixinUserInfoTask(WeixinAuthListener listener, String openId)
    {
        this.listener=listener;
        this.openId = openId;
    }
    final WeixinAuthListener listener;
}
