/*
 * Runs DataLoader's deferred work on the handler's thread: a list reload or a start by id, both
 * using the owner's latest callback, or a live close. msg.obj must hold the id String; other codes
 * are ignored.
 */
package com.dy.live.core;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final DataLoader owner;

    MessageHandler(DataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DataLoader.MSG_LOAD_LIST:
                owner.loadList(owner.callback);
                break;
            case DataLoader.MSG_START_LIVE_BY_ID:
                owner.startLiveById((String) msg.obj, owner.callback);
                break;
            case DataLoader.MSG_RELEASE:
                owner.closeLive();
                break;
            default:
                break;
        }
    }
}
