package com.dy.live;

class RecordToggleRetryRunnable implements Runnable {
    final RecorderCameraActivity activity;

    RecordToggleRetryRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Identical to RecordToggleRunnable; both only call clearIrregularities.
        this.activity.clearIrregularities();
    }
}
