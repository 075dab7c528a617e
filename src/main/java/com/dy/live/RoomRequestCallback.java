/*
 * Receives room list results from the data loader and hands each one, with its code and message,
 * to a new RoomResultHandlerThread, so the handling runs off the caller's thread; onResult is
 * ignored.
 */
package com.dy.live;

import com.dy.live.bean.NameValue;
import com.dy.live.core.DataLoader;

import java.util.List;

class RoomRequestCallback implements DataLoader.LoadCallback {
    final RecorderCameraActivity activity;

    RoomRequestCallback(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<NameValue> rooms, int code, String message) {
        new RoomResultHandlerThread(this, code, message, rooms).start();
    }

    @Override
    public void onResult(boolean success, String message) {
    }
}
