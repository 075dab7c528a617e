/*
 * Delivers messages from the renderer and from the view's own delayed calls to GlCameraView on the
 * thread whose looper created this handler. The view is held weakly. Each message code maps to one
 * view call; messages that arrive after clearHost, or after the view is collected, are logged and
 * dropped, and an unknown code throws.
 */
package live.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import live.Config;

class ViewMessageHandler extends Handler {

    public static final int MSG_SURFACE_TEXTURE = 0;

    public static final int MSG_SURFACE_READY = 1;

    public static final int MSG_SURFACE_LOST = 2;

    public static final int MSG_UPDATE_RENDERER = 3;

    public static final int MSG_PREVIEW_SIZE = 4;

    /**
     * Matches the literal 100 that startCamera posts to trigger autofocus.
     */
    private static final int MSG_AUTO_FOCUS = 100;

    private static final int RESTART_DELAY_MS = 500;

    // Weak reference to the camera view.
    private WeakReference hostRef;

    public ViewMessageHandler(GlCameraView view) {
        hostRef = new WeakReference(view);
    }

    /**
     * Drops the reference to the camera view.
     */
    public void clearHost() {
        hostRef.clear();
    }

    @Override
    public void handleMessage(Message inputMessage) {

        int what = inputMessage.what;

        GlCameraView glCameraView = (GlCameraView) hostRef.get();
        if (glCameraView == null) {
            android.util.Log.e("ZC_JAVA_GLCameraView", "glcameraview is null");
            return;
        }

        if (Config.DEBUG)
            android.util.Log.i("ZC_JAVA_GLCameraView", "[handleMessage] what:" + what);
        switch (what) {
            case MSG_SURFACE_TEXTURE: {
                SurfaceTexture surfaceTexture = (SurfaceTexture) inputMessage.obj;
                glCameraView.setPreviewSurface(surfaceTexture);
                break;
            }

            case MSG_SURFACE_READY:
                glCameraView.onSurfaceReady();
                break;

            case MSG_SURFACE_LOST:
                glCameraView.onSurfaceLost();
                break;

            case MSG_UPDATE_RENDERER:
                glCameraView.updateRenderer();
                break;

            // arg1 and arg2 carry the width and height the camera actually supports.
            case MSG_PREVIEW_SIZE:
                if (glCameraView.cameraListener != null) {
                    glCameraView.cameraListener.onSizeChanged(inputMessage.arg1, inputMessage.arg2);
                }
                break;

            // Starts an autofocus cycle without a callback.
            case MSG_AUTO_FOCUS:
                glCameraView.autoFocus(null);
                break;

            default:
                throw new RuntimeException("unknow msg " + what);
        }

    }
}
