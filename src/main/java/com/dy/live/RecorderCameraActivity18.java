package com.dy.live;

import android.os.Bundle;

import live.InputCacheBuffer;
import live.gl.GlCameraView;

/**
 * Camera screen for API 18 and later: the preview is drawn through OpenGL ES.
 */
public class RecorderCameraActivity18 extends RecorderCameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCamera(new GlCameraView(this, cameraId), new InputCacheBuffer());
    }
}
