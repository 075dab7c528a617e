package live.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

/**
 * Stand-in for the GL encoder bridge, which draws the camera texture into the video encoder's
 * input surface on a context shared with the preview. It keeps the recording state the renderer
 * asks about and draws nothing.
 */
public class CameraHandler {
    private volatile boolean recording;

    public void onPreviewSizeChanged(int width, int height, boolean mirrored) {
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(EGLContext sharedContext) {
        recording = true;
    }

    public void resumeRecording(EGLContext sharedContext) {
        recording = true;
    }

    public void setTextureId(int textureId) {
    }

    public void onFrameUpdated(SurfaceTexture surfaceTexture) {
    }

    public void onSurfaceChanged(int width, int height) {
    }
}
