/*
 * Camera callback for FloatCameraView. Once the preview surface is ready, it starts the camera,
 * reports success to the switch listener only if the camera is previewing, and then runs the
 * preview-click path. On an error it reports failure, logs and shows a toast. The other callbacks
 * do nothing.
 */
package com.dy.live.view;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;
import com.dy.live.util.UIUtils;

import live.CameraListener;

class CameraEventListener implements CameraListener {
	final FloatCameraView view;

	CameraEventListener(FloatCameraView fcv) {
		super();
		view = fcv;
	}
	
	@Override
	public void onOrientationChanged(int err) {

	}

	@Override
	public void onCameraStarted(int err) {

	}

	@Override
	public void onSurfaceReady() {
		view.cameraView.startCamera();
		if (view.cameraView.isPreviewing() && view.switchListener != null) {
			view.switchListener.onCameraStateChanged(true);
		}
		// Reuses the tap handling, so the action buttons appear briefly and autofocus is
		// requested.
		view.onPreviewClicked();
	}

	@Override
	public void onSizeChanged(int width, int height) {

	}

	@Override
	public void onError(String errMsg) {
		if (view.switchListener != null) {
			view.switchListener.onCameraStateChanged(false);
		}
		LogHelper.error("ZC_FloatCameraView", "[onCameraOpenFailed]" + errMsg);
		UIUtils.showToast(view.getContext(),
				view.getContext().getString(R.string.toast_camera_open_error2));
	}
}
