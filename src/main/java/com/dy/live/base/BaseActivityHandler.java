package com.dy.live.base;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to BaseActivity.handleMessage, which does nothing unless a subclass
 * overrides it.
 */
class BaseActivityHandler extends Handler {

    final BaseActivity me;

    BaseActivityHandler(BaseActivity baseactivity) {
        me = baseactivity;
    }

    @Override
    public void handleMessage(Message message) {
        me.handleMessage(message);
    }
}
