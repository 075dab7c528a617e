/*
 * Restarts the recording on the camera activity. danmakuManager is closed first when present, then
 * the streamer is stopped with false, and then startRecorder begins again.
 */
package com.dy.live;

class RecorderRestartRunnable implements Runnable {
    final RecorderCameraActivity activity;

    RecorderRestartRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.danmakuManager != null) {
            this.activity.danmakuManager.close();
        }

        // Assumes streamer is set; unlike StopRecorderThread, nothing checks it for null.
        // Recording restarts afterwards.
        this.activity.streamer.stop(false);
        this.activity.startRecorder();
    }
}
