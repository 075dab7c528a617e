/*
 * Bound at construction to one RecorderCameraActivity, it asks that activity to show the pass
 * irregularity each time it runs.
 */
package com.dy.live;

class ShowPassRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ShowPassRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable wrapper so showPassIrregularity can be posted and run later.
        this.activity.showPassIrregularity();
    }
}
