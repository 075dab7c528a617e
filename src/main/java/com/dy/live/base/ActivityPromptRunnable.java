package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

/**
 * Posted by SoraApplication.showPrompt off the main thread. It shows the progress dialog on the
 * activity captured at post time.
 */
class ActivityPromptRunnable implements Runnable {

    final SoraApplication me;
    final Activity activity;
    final String msg;
    final String title;

    /**
     * The argument order is title, then message.
     */
    ActivityPromptRunnable(SoraApplication sorart, Activity activity, String s, String s1) {
        me = sorart;
        this.activity = activity;
        title = s;
        msg = s1;
    }

    @Override
    public void run() {
        UIUtils.showProgressDialog(activity, title, msg);
    }
}
