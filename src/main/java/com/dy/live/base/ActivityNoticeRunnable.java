/*
 * Carries an error-dialog request across threads: SoraApplication.showNotice posts one when called
 * off the main looper, and run() shows the error dialog on the stored activity.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

class ActivityNoticeRunnable implements Runnable {

    final SoraApplication application;
    final Activity activity;
    final String msg;
    final String title;

    ActivityNoticeRunnable(SoraApplication application, Activity activity, String title, String msg) {
        this.application = application;
        this.activity = activity;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void run() {
        UIUtils.showErrorDialog(activity, title, msg);
    }
}
