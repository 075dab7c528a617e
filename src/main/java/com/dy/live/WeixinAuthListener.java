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

    /**
     * loginInProgress is cleared first, so it is cleared even when the token check below fails.
     * The openid and access token must both be non-empty before the lookup thread starts.
     */
    @Override
    public void onComplete(Bundle data, SHARE_MEDIA platform) {
        activity.loginInProgress = false;
        // savedPassword takes the Weixin name string, and savedNickname takes the access token.
        activity.savedPassword = activity.getStringById(R.string.name_weixin);
        String unionid = data.getString("openid");
        activity.savedNickname = data.getString("access_token");
        LogHelper.error("ZC_JAVA_LoginActivity", "_WeiXinLogin[onComplete]:\n"
                + "openid = " + unionid
        );
        if (TextUtils.isEmpty(unionid) || TextUtils.isEmpty(activity.savedNickname)) {
            activity.showToast(activity.getStringById(R.string.toast_weixin_oauth_fail));
        } else {
            activity.showPrompt(activity,
                    activity.getStringById(R.string.dialog_doing_oauth), null);
            new Thread(new WeixinUserInfoTask(this, unionid)).start();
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
