package com.dy.live;

import com.dy.live.api.Md5Util;
import com.dy.live.util.LiveUtils;

/**
 * Description: 帐号登录线程
 */

class AccountLoginThread extends Thread {
    final String md5Password;
    final String password;
    final String userId;

    AccountLoginThread(LoginActivity activity, String md5Password, String userId, String password) {
        super();
        this.activity = activity;
        this.md5Password = md5Password;
        this.userId = userId;
        this.password = password;
    }

    /**
     * With no md5Password, logs in with the MD5 of the password. Otherwise md5Password is passed
     * in its place and to the callback.
     */
    public void run() {
        if (LiveUtils.isEmpty(md5Password)) {
            activity.httpApi.login(userId, Md5Util.md5(password),
                    activity.new LoginCallback(Md5Util.md5(password)));
        } else {
            activity.httpApi.login(userId, md5Password,
                    activity.new LoginCallback(md5Password));
        }
    }

    final LoginActivity activity;
}
