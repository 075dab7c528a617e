package com.dy.live;

import com.evmeto.lib.analytics.AnalyticsAgent;
import com.dy.live.util.UmengUtils;

class StopLiveRoomThread extends Thread {
    final RecorderStateListener owner;

    StopLiveRoomThread(RecorderStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Mirror of StartLiveRoomThread: sends 201, calls close() on the danmaku manager if
        // present, and tracks the stop event.
        this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_LIVE_STOPPED);
        if(this.owner.activity.danmakuManager != null) {
            this.owner.activity.danmakuManager.close();
        }

        AnalyticsAgent.trackEvent(this.owner.activity, UmengUtils.getCameraLiveStopEvent());
    }
}
