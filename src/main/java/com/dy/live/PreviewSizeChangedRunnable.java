/*
 * Applies a reported preview size to the camera activity's preview layout as a width/height aspect
 * ratio, logging the size first.
 */
package com.dy.live;

import com.evmeto.lib.log.LogHelper;

class PreviewSizeChangedRunnable implements Runnable {
    final CameraStateCallback owner;
    private final int width;
    private final int height;

    PreviewSizeChangedRunnable(CameraStateCallback owner, int width, int height) {
        super();
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onCameraPreviewChange] w:" + width + ",h:" + height);
        // The cast makes the division floating-point: 1280 by 720 gives about 1.778 instead of the
        // integer 1.
        this.owner.activity.previewLayout.setAspectRatio(((double) this.width) / this.height);
    }
}
