package com.dy.live;

/**
 * Runnable that refreshes the activity's urlManager each time it runs.
 */
class CameraTaskRunnable implements Runnable {
	final RecorderCameraActivity activity;

	CameraTaskRunnable(RecorderCameraActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.urlManager.refreshRoom();
	}
}
