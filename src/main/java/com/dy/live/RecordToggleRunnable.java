package com.dy.live;

class RecordToggleRunnable implements Runnable {
    final RecorderCameraActivity activity;

    RecordToggleRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same body as RecordToggleRetryRunnable and RecordButtonClickListener: it clears
        // irregularities.
        this.activity.clearIrregularities();
    }
}
