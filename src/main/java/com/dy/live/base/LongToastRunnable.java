/*
 * Shows a toast later for SoraApplication.showLongToast when it is called off the main looper,
 * using UIUtils.showToast on the application's base context.
 */
package com.dy.live.base;

import com.dy.live.util.UIUtils;

class LongToastRunnable implements Runnable {

    final SoraApplication application;
    final String text;

    LongToastRunnable(SoraApplication application, String text) {
        this.application = application;
        this.text = text;
    }

    @Override
    public void run() {
        UIUtils.showToast(application.getBaseContext(), text);
    }
}
