/*
 * Turns a delayed MSG_HIDE message into a call to the owning FocusView's hide(); any other message
 * code is ignored.
 */
package com.dy.live.view;

import android.os.Handler;
import android.os.Message;

class FocusHandler extends Handler {
    final FocusView owner;

    FocusHandler(FocusView focusView) {
        owner = focusView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FocusView.MSG_HIDE: // hide message
                owner.hide();
                break;
            default:
                break;
        }
    }
}
