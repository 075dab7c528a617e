/*
 * After the base onCreate, marks the video type as surface mode, builds a GlCameraView for
 * cameraId, and starts the camera with it and a new InputCacheBuffer.
 */
package com.dy.live;

import android.os.Bundle;

import live.InputCacheBuffer;
import live.encoder.VideoEncoderCore;
import live.gl.GlCameraView;

/**
 * Camera screen for API 18 and later: the preview is drawn through OpenGL ES, and the view's GL
 * encoder bridge is the recorder's video encoder, fed through the encoder's input surface.
 */
public class RecorderCameraActivity18 extends RecorderCameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoType = VideoEncoderCore.FORMAT_SURFACE_MODE;
        GlCameraView preview = new GlCameraView(this, cameraId);
        startCamera(preview, new InputCacheBuffer());
        // With no streamer, the GL view's recorder is never attached as a video encoder.
        if (streamer != null) {
            streamer.setVideoEncoder(preview.getRecorder());
        }
    }
}
