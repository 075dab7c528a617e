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
            case 100: // load list
                owner.loadList(owner.callback);
                break;
            case 101: // load by key
                owner.startLiveById((String) msg.obj, owner.callback);
                break;
            case 102: // release
                owner.closeLive();
                break;
            default:
                break;
        }
    }
}
