package live.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.view.Surface;

import live.VideoEncoder;

/**
 * Stand-in for the GL encoder bridge, the recorder's video encoder when the preview is drawn
 * with GL: it draws the camera texture into the encoder's input surface on a context shared with
 * the preview. It keeps the recording state the renderer asks about and, for each camera frame
 * while recording and the encoder runs, posts a blank frame to the input surface; it draws
 * nothing.
 */
public class CameraHandler extends VideoEncoder {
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
        Surface surface = inputSurface;
        if (recording && state == STATE_STARTED && surface != null) {
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
        }
    }

    public void onSurfaceChanged(int width, int height) {
    }
}
