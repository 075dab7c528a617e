/*
 * Sets the camera activity's live-count label to a prepared string, wrapped as a Runnable so it
 * can be posted.
 */
package com.dy.live;

class LiveCountUpdateRunnable implements Runnable {
    final RecorderCameraActivity activity;
    private final String text;

    LiveCountUpdateRunnable(RecorderCameraActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.txtLiveCount.setText(this.text);
    }
}
