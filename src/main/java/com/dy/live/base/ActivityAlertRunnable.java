/*
 * Carries a warning-dialog request across threads: SoraApplication.showAlert posts one when called
 * off the main looper, and run() shows the warning dialog on the stored activity.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

class ActivityAlertRunnable implements Runnable {

    final SoraApplication application;
    final Activity activity;
    final String msg;
    final String title;

    ActivityAlertRunnable(SoraApplication application, Activity activity, String title, String msg) {
        this.application = application;
        this.activity = activity;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void run() {
        UIUtils.showWarningDialog(activity, title, msg);
    }
}
