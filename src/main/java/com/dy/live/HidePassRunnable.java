/*
 * Task form of clearing irregularities, bound at construction to one RecorderCameraActivity;
 * running it again repeats the clear.
 */
package com.dy.live;

class HidePassRunnable implements Runnable {
    final RecorderCameraActivity activity;

    HidePassRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same body as ClearIrregularitiesRunnable and PassViewClickListener: it clears
        // irregularities.
        this.activity.clearIrregularities();
    }
}
