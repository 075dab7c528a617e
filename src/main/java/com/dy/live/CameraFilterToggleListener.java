/*
 * Handles the beauty toggle for RecorderCameraActivity. Either way it marks the setting as
 * changed, stores the new state on the activity and applies it. When a preview exists, it sets
 * filter 1 for on and filter 0 for off.
 */
package com.dy.live;

import com.zcw.togglebutton.ToggleButton;

class CameraFilterToggleListener implements ToggleButton.OnToggleChanged {
	final RecorderCameraActivity activity;

	CameraFilterToggleListener(RecorderCameraActivity activity) {
		this.activity = activity;
	}

	@Override public void onToggle(boolean on) {
		// Set on both paths, so any toggle counts as a change, even one back to the earlier state.
		activity.beautyChanged = true;
		if (on) {
			activity.beautyEnabled = true;
			activity.applyBeautyState(true);
			if (activity.cameraPreview != null) {
				activity.cameraPreview.setFilter(1);
				// Only the on path schedules MSG_SET_FILTER after 500 ms, and only when a preview
				// exists.
				activity.handler.sendEmptyMessageDelayed(RecorderCameraActivity.MSG_SET_FILTER, 500);
			}
		} else {
			activity.beautyEnabled = false;
			activity.applyBeautyState(false);
			if (activity.cameraPreview != null) {
				activity.cameraPreview.setFilter(0);
			}
		}
	}
}
