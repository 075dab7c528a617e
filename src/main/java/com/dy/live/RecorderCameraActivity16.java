/*
 * Builds the base camera activity first, then starts the camera with a CameraView for cameraId and
 * a new InputCacheBuffer; cameraId is read only after super.onCreate has returned.
 */
package com.dy.live;

import android.os.Bundle;

import live.CameraView;
import live.InputCacheBuffer;

/**
 * Camera screen for API 16 and 17: the preview is a SurfaceView whose NV21 frames feed the
 * recorder through the frame cache.
 */
public class RecorderCameraActivity16 extends RecorderCameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCamera(new CameraView(this, cameraId), new InputCacheBuffer());
    }
}
