package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

/**
 * Posted by SoraApplication.showAlert off the main thread. It shows the warning dialog on the
 * activity captured at post time.
 */
class ActivityAlertRunnable implements Runnable {

    final SoraApplication me;
    final Activity activity;
    final String msg;
    final String title;

    /**
     * The argument order is title, then message.
     */
    ActivityAlertRunnable(SoraApplication sorart, Activity activity, String s, String s1) {
        me = sorart;
        this.activity = activity;
        title = s;
        msg = s1;
    }

    @Override
    public void run() {
        UIUtils.showWarningDialog(activity, title, msg);
    }
}
