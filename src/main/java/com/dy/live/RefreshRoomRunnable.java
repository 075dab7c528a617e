/*
 * Runs the room refresh for the camera activity; urlManager must not be null when this task runs.
 */
package com.dy.live;

/**
 * Runnable that refreshes the activity's urlManager each time it runs.
 */
class RefreshRoomRunnable implements Runnable {
	final RecorderCameraActivity activity;

	RefreshRoomRunnable(RecorderCameraActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.urlManager.refreshRoom();
	}
}
