/*
 * Forwards every message this handler receives to its activity's handleMessage, which subclasses
 * override.
 */
package com.dy.live.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
