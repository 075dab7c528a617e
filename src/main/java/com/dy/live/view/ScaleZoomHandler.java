/*
 * Delivers ScaleZoomView's delayed MSG_HIDE by calling its hide(), which makes the zoom indicator
 * invisible; other message codes are ignored.
 */
package com.dy.live.view;

import android.os.Handler;
import android.os.Message;

class ScaleZoomHandler extends Handler {
    final ScaleZoomView owner;

    ScaleZoomHandler(ScaleZoomView scaleZoomView) {
        owner = scaleZoomView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ScaleZoomView.MSG_HIDE: // hide message
                owner.hide();
                break;
            default:
                break;
        }
    }
}
