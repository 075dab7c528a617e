/*
 * Receives the QQ OAuth result from the social SDK for LoginActivity. On completion it stores the
 * platform name and access token on the activity. When both the openid and the token are present,
 * it shows a progress prompt and starts a QqUserInfoTask on a new thread to check the user with
 * the server; otherwise it shows a failure toast. Complete, error and cancel each clear
 * loginInProgress, and onStart only logs.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmeto.lib.log.LogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * FuncName：QqAuthListener.class
 * Description: QQ登录授权监听
 */

class QqAuthListener implements SocializeListeners.UMAuthListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogHelper.info("ZC_JAVA_LoginActivity", "doOauthVerify QQ onStart()");
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // platformName holds the QQ name string.
        activity.platformName = activity.getStringById(R.string.name_qq);
        // The token is stored on the activity rather than passed along, because QqUserInfoTask
        // reads it from there.
        activity.accessToken = bundle
                .getString("access_token");
        String openId = bundle
                .getString("openid");
        LogHelper.error("ZC_JAVA_LoginActivity",
                "QQLogin[onComplete]");
        // TextUtils.isEmpty treats null and "" alike, so a missing bundle key also ends in the
        // failure toast.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(activity.accessToken)) {
            activity.showToast(activity.getStringById(R.string.toast_qq_oauth_fail));
        } else {
            activity.showPrompt(activity,
                    activity.getStringById(R.string.dialog_doing_oauth), null);
            new Thread(new QqUserInfoTask(this, openId)).start();
        }
        // The flag is cleared as soon as the check thread starts, not when the server answers.
        activity.loginInProgress = false;
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        LogHelper.error("ZC_JAVA_LoginActivity", "doOauthVerify QQ onError()");
        activity.showToast(activity.getStringById(R.string.toast_qq_oauth_error));
        activity.loginInProgress = false;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        LogHelper.error("ZC_JAVA_LoginActivity", "doOauthVerify QQ onCancel()");
        activity.showToast(activity.getStringById(R.string.toast_qq_oauth_cancel));
        activity.loginInProgress = false;
    }

    final LoginActivity activity;

    QqAuthListener(LoginActivity activity)
    {
        this.activity = activity;
    }
}
