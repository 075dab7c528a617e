/*
 * Sets the preview layout's aspect ratio from cameraPreview's current preview width and height.
 * CameraStateCallback.onSurfaceReady posts it through runOnUiThread.
 */
package com.dy.live;

import com.evmeto.lib.log.LogHelper;

class SurfaceCreatedRunnable implements Runnable {
    final CameraStateCallback owner;

    SurfaceCreatedRunnable(CameraStateCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onSurfaceCreated]");
        this.owner.activity.previewLayout.setAspectRatio(((double)this.owner.activity.cameraPreview.getPreviewWidth()) / ((double)this.owner.activity.cameraPreview.getPreviewHeight()));
    }
}
