/*
 * Runs the live-room start sequence on its own thread once the recorder reports it has started. If
 * urlManager has a current id, it calls startLive or startLiveById. It then sends
 * MSG_LIVE_STARTED, starts the activity's background task, starts danmakuManager if present and
 * records an analytics start event.
 */
package com.dy.live;

import com.evmeto.lib.analytics.AnalyticsAgent;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.UmengUtils;

class StartLiveRoomThread extends Thread {
    final RecorderStateListener owner;

    StartLiveRoomThread(RecorderStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.urlManager.getCurrentId() != null) {
            LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onStartRecorder]------openLiveRoom");
            // A non-empty phoneNumber, set by PhoneInputDialogListener, selects startLive with it;
            // otherwise startLiveById is used. Both pass a null callback, so results are not observed
            // here.
            if (this.owner.activity.phoneNumber != null && this.owner.activity.phoneNumber.length() > 0) {
                this.owner.activity.urlManager.startLive(this.owner.activity.phoneNumber, this.owner.activity.urlManager.getCurrentId(), null);
            } else {
                this.owner.activity.urlManager.startLiveById(this.owner.activity.urlManager.getCurrentId(), null);
            }
        }

        // These steps run even when getCurrentId() is null, so the live-started message,
        // background task and analytics event still happen without the room call.
        this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_LIVE_STARTED);
        this.owner.activity.startBackgroundTask();
        if(this.owner.activity.danmakuManager != null) {
            this.owner.activity.danmakuManager.start();
        }

        AnalyticsAgent.trackEvent(this.owner.activity, UmengUtils.getCameraLiveStartEvent());
    }
}
