/*
 * Handler that keeps a reference to the application and ignores every message it receives.
 */
package com.dy.live.base;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler {
    final SoraApplication application;

    AppHandler(SoraApplication application) {
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
