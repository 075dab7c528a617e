/*
 * Sets the screen activity's live-count label to a prepared string, wrapped as a Runnable so it
 * can be posted.
 */
package com.dy.live;

class ScreenLiveCountRunnable implements Runnable {
    final RecorderScreenActivity activity;
    private final String text;

    ScreenLiveCountRunnable(RecorderScreenActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.txtLiveCount.setText(this.text);
    }
}
