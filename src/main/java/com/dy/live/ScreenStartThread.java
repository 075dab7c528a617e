package com.dy.live;

import com.evmeto.lib.analytics.AnalyticsAgent;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.UmengUtils;

class ScreenStartThread extends Thread {
    final ScreenServiceCallback owner;

    ScreenStartThread(ScreenServiceCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        LogHelper.debug("ForScreenService", "onStart()");
        // Mirror of ScreenStopThread: sends 200, then calls start() on danmakuManager if present,
        // then refreshLiveState, then tracks the start event.
        this.owner.activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_RECORD_STARTED);
        if (this.owner.activity.danmakuManager != null) {
            this.owner.activity.danmakuManager.start();
        }

        this.owner.activity.refreshLiveState();

        AnalyticsAgent.trackEvent(this.owner.activity, UmengUtils.getScreenLiveStartEvent());
    }
}
