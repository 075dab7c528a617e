/*
 * Does the screen activity's stop work on its own thread after the service reports a stop. It
 * signals MSG_RECORD_STOPPED to the handler, closes danmakuManager when present, records an
 * analytics stop event and logs in debug builds.
 */
package com.dy.live;

import com.evmeto.lib.analytics.AnalyticsAgent;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.UmengUtils;

import live.Config;

class ScreenStopThread extends Thread {
    final ScreenServiceCallback owner;

    ScreenStopThread(ScreenServiceCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        LogHelper.debug("ForScreenService", "onStop()");
        // Sends 201 first, then calls close() on danmakuManager only if it exists. The stop event
        // is tracked either way.
        this.owner.activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_RECORD_STOPPED);
        if (this.owner.activity.danmakuManager != null) {
            this.owner.activity.danmakuManager.close();
        }

        AnalyticsAgent.trackEvent(this.owner.activity, UmengUtils.getScreenLiveStopEvent());
        // The end-of-stop log line is written only when Config.DEBUG is true.
        if (Config.DEBUG) {
            LogHelper.info("ZC_JAVA_RecorderScreenActivity", "[onStop] end");
        }
    }
}
