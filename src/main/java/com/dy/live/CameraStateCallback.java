/*
 * Receives camera events for RecorderCameraActivity. Errors become a notice dialog, and preview
 * size changes and surface creation update the preview layout's aspect ratio on the UI thread.
 * When the surface is ready it also starts the camera, attaches a CameraController for gestures
 * with scaling on, and schedules a flash visibility update 1000 ms later.
 */
package com.dy.live;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.core.CameraController;

import live.CameraListener;

class CameraStateCallback implements CameraListener {
    final RecorderCameraActivity activity;

    CameraStateCallback(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Orientation changes and start codes are ignored here. Errors reach the user only through onError.
     */
    @Override
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void onCameraStarted(int code) {
    }

    @Override
    public void onError(String errorMessage) {
        LogHelper.error("ZC_JAVA_RecorderCameraActivity", "[onCameraOpenFailed]" + errorMessage);
        String title = this.activity.getResources().getString(R.string.dialog_live_error);
        this.activity.showNotice(this.activity, title, this.activity.getString(R.string.dialog_camera_open_error));
    }

    @Override
    public void onSizeChanged(int previewWidth, int previewHeight) {
        // runOnUiThread keeps the layout change on the UI thread whichever thread delivers this
        // callback.
        this.activity.runOnUiThread(new PreviewSizeChangedRunnable(this, previewWidth, previewHeight));
    }

    @Override
    public void onSurfaceReady() {
        this.activity.runOnUiThread(new SurfaceCreatedRunnable(this));
        this.activity.cameraPreview.startCamera();
        // A new CameraController replaces any earlier one each time the surface becomes ready, and
        // it is bound to cameraPreview after startCamera.
        this.activity.gestureHandler = new CameraController(this.activity.getBaseContext(), this.activity.previewLayout);
        this.activity.gestureHandler.setCamera(this.activity.cameraPreview);
        this.activity.gestureHandler.setScaleEnabled(true);
        this.activity.handler.postDelayed(new FlashVisibilityRunnable(this), 1000);
    }
}
