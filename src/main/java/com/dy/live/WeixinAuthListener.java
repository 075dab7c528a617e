/*
 * Receives the Weixin OAuth result from the social SDK for LoginActivity. On completion it stores
 * the platform name and access token on the activity. If the openid or the token is empty it shows
 * a failure toast; otherwise it shows a progress prompt and starts a WeixinUserInfoTask on a new
 * thread with the openid. Error, complete and cancel all clear loginInProgress, and onStart only
 * logs.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmeto.lib.log.LogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogHelper.info("ZC_JAVA_LoginActivity", "_WeiXinLogin:[onStart]");
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        LogHelper.info("ZC_JAVA_LoginActivity", "_WeiXinLogin:[onError] e = " + e + "platform = " + platform);
        activity.showToast(activity.getStringById(R.string.toast_weixin_oauth_error));
        activity.loginInProgress = false;
    }

    @Override
    public void onComplete(Bundle data, SHARE_MEDIA platform) {
        // Unlike the QQ listener, the flag is cleared before the bundle is read.
        activity.loginInProgress = false;
        // platformName takes the Weixin name string.
        activity.platformName = activity.getStringById(R.string.name_weixin);
        String openId = data.getString("openid");
        // The token is stored on the activity because WeixinUserInfoTask reads it from there.
        activity.accessToken = data.getString("access_token");
        LogHelper.error("ZC_JAVA_LoginActivity", "_WeiXinLogin[onComplete]:\n"
                + "openid = " + openId
        );
        // A null or empty openid or token ends in the failure toast, and no check thread is
        // started.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(activity.accessToken)) {
            activity.showToast(activity.getStringById(R.string.toast_weixin_oauth_fail));
        } else {
            activity.showPrompt(activity,
                    activity.getStringById(R.string.dialog_doing_oauth), null);
            new Thread(new WeixinUserInfoTask(this, openId)).start();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        LogHelper.info("ZC_JAVA_LoginActivity", "_WeiXinLogin[onCancel]");
        activity.loginInProgress = false;
        activity.showToast(activity.getStringById(R.string.toast_weixin_oauth_cancel));
    }
    final LoginActivity activity;

    WeixinAuthListener(LoginActivity activity)
    {
        this.activity = activity;
    }
}
