/*
 * Lets RecorderCameraActivity.clearIrregularities be handed on as a task; each run repeats the
 * call on the activity given at construction.
 */
package com.dy.live;

class ClearIrregularitiesRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ClearIrregularitiesRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Identical to HidePassRunnable; both only call clearIrregularities.
        this.activity.clearIrregularities();
    }
}
