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
            // 1 matches FocusView.MSG_HIDE, so both must change together.
            case 1: // hide message
                owner.hide();
                break;
            default:
                break;
        }
    }
}
