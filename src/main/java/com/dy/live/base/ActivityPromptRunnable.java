/*
 * Carries a progress-dialog request across threads: SoraApplication.showPrompt posts one when
 * called off the main looper, and run() shows the progress dialog with the stored title and
 * message.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

class ActivityPromptRunnable implements Runnable {

    final SoraApplication application;
    final Activity activity;
    final String msg;
    final String title;

    ActivityPromptRunnable(SoraApplication application, Activity activity, String title, String msg) {
        this.application = application;
        this.activity = activity;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void run() {
        UIUtils.showProgressDialog(activity, title, msg);
    }
}
