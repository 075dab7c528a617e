package com.dy.live;

import com.dy.live.api.Md5Util;
import com.dy.live.util.LiveUtils;

/**
 * Description: 帐号登录线程
 */

class AccountLoginThread extends Thread {
    final String account;
    final String password;
    final String userId;

    AccountLoginThread(LoginActivity activity, String account, String userId, String password) {
        super();
        this.activity = activity;
        this.account = account;
        this.userId = userId;
        this.password = password;
    }

    /**
     * With no account, logs in with the MD5 of the password. Otherwise the account string is
     * passed in its place and to the callback.
     */
    public void run() {
        if (LiveUtils.isEmpty(account)) {
            activity.appConfig.login(userId, Md5Util.md5(password),
                    activity.new LoginCallback(Md5Util.md5(password)));
        } else {
            activity.appConfig.login(userId, account,
                    activity.new LoginCallback(account));
        }
    }

    final LoginActivity activity;
}
