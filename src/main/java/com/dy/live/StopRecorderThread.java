/*
 * Stops streaming on its own thread. When a streamer exists, it optionally sends
 * MSG_LIVE_STOPPING, closes danmakuManager if present, stops the streamer and calls
 * urlManager.closeLive.
 */
package com.dy.live;

class StopRecorderThread extends Thread {
    final RecorderCameraActivity activity;
    private final boolean notifyUser;

    StopRecorderThread(RecorderCameraActivity activity, boolean notifyUser) {
        super();
        this.activity = activity;
        this.notifyUser = notifyUser;
    }

    @Override
    public void run() {
        if (this.activity.streamer != null) {
            // Passing false skips MSG_LIVE_STOPPING.
            if (this.notifyUser){
                this.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_LIVE_STOPPING);
            }
            if (this.activity.danmakuManager != null) {
                this.activity.danmakuManager.close();
            }

            this.activity.streamer.stop(true);
            this.activity.urlManager.closeLive();
        }

        // recorderStarted is cleared even when streamer is null, so the flag is reset in both
        // cases.
        this.activity.recorderStarted = false;
    }
}
