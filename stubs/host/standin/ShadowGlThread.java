/*
 * The renderer gets null for its GL10 and EGLConfig arguments. It hears onSurfaceChanged once, at
 * the size read just after attaching, and a later resize is never reported, unlike a device's GL
 * thread.
 */
package standin;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the GL thread and EGL surface of a GLSurfaceView (live.gl.GlCameraView), which
 * Robolectric's ShadowGLSurfaceView does not run: once the view is in a window and laid out, a
 * thread of its own tells the renderer of the surface (onSurfaceCreated, then onSurfaceChanged
 * at the view's size) and draws a frame (onDrawFrame) first and then on each requestRender, or
 * at the display's rate in RENDERMODE_CONTINUOUSLY, until the view leaves the window. There is
 * no EGL context: the renderer's GL calls draw nothing.
 */
@Implements(GLSurfaceView.class)
public class ShadowGlThread extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean requested = true;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected synchronized void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        notifyAll();
    }

    @Implementation
    protected synchronized void requestRender() {
        requested = true;
        notifyAll();
    }

    @Implementation
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            final int width = view.getWidth();
            final int height = view.getHeight();
            Thread glThread = new Thread(() -> run(width, height), "GLThread");
            glThread.setDaemon(true);
            glThread.start();
        });
    }

    private void run(int width, int height) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        try {
            while (view.isAttachedToWindow()) {
                synchronized (this) {
                    if (!requested && renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
                        wait(500);
                        continue;
                    }
                    requested = false;
                }
                if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                    Thread.sleep(16);
                }
                renderer.onDrawFrame(null);
            }
        } catch (InterruptedException e) {
            // the thread is asked to end
        }
    }
}
