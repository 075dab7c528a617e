/*
 * Holds the activity it was built with, and each time it runs it asks that activity to add its
 * irregularity view.
 */
package com.dy.live;

class AddIrregularityRunnable implements Runnable {
    final RecorderCameraActivity activity;

    AddIrregularityRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable wrapper so addIrregularityView can be posted and run later.
        this.activity.addIrregularityView();
    }
}
