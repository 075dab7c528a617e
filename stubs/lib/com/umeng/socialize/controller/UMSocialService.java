/*
 * Stand-in for the Umeng social sign-in SDK (QQ and Weixin authorization), a sign-in service that
 * can't be had here. It contacts nothing: an authorization completes on the main looper with the
 * platform's openid (set with setOpenid; by default the one the local API stand-in knows) and a
 * fresh access token, so that the app's own user check and login run.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private static final Map<SHARE_MEDIA, String> openids = new EnumMap<>(SHARE_MEDIA.class);

    static {
        openids.put(SHARE_MEDIA.QQ, "qq-openid-streamer");
        openids.put(SHARE_MEDIA.WEIXIN, "wx-openid-streamer");
    }

    public static void setOpenid(SHARE_MEDIA platform, String openid) {
        openids.put(platform, openid);
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        // An authorization always completes here, so onError and onCancel are never called, unlike
        // Umeng, where a failed or cancelled authorization is reported through them.
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle value = new Bundle();
            value.putString("openid", openids.get(platform));
            value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
            listener.onComplete(value, platform);
        });
    }
}
