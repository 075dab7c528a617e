/*
 * Shows a centered toast later for SoraApplication.showToast when it is called off the main
 * looper, using the application's base context.
 */
package com.dy.live.base;

import com.dy.live.util.UIUtils;

class ShortToastRunnable implements Runnable {

    final SoraApplication application;
    final String text;

    ShortToastRunnable(SoraApplication application, String text) {
        this.application = application;
        this.text = text;
    }

    @Override
    public void run() {
        UIUtils.showCenteredToast(application.getBaseContext(), text);
    }
}
