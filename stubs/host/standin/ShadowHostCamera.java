/*
 * Frames carry no image: each is a zero-filled array, or a queued buffer as the app left it, and
 * the texture is only told that a frame arrived. The period comes from the top of the fps range,
 * given in thousandths of a frame per second: 30000 gives 1000000 / 30000 = 33 ms. Auto focus
 * always succeeds 200 ms later, where a device may report failure.
 */
package standin;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the camera device behind android.hardware.Camera: Robolectric's ShadowCamera (the
 * cameras and parameters MediaHost sets up) plus what a device does on its own while it
 * previews: it delivers a frame at the preview's size, format and rate, into a queued callback
 * buffer when the app asked for buffers (dropping the frame when none is queued, as a device
 * does) and into the preview texture, whose frame-available listener hears of it; and it
 * completes an auto focus.
 */
@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {
    @RealObject
    private Camera camera;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private volatile boolean withBuffers;
    private volatile boolean withCallback;
    private volatile SurfaceTexture texture;
    private Thread frames;

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        withBuffers = false;
        withCallback = cb != null;
        super.setPreviewCallback(cb);
    }

    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        withBuffers = true;
        withCallback = cb != null;
        super.setPreviewCallbackWithBuffer(cb);
    }

    @Implementation
    protected void setPreviewTexture(SurfaceTexture texture) {
        this.texture = texture;
    }

    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        synchronized (buffers) {
            buffers.add(buffer);
        }
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (frames != null) {
            return;
        }
        Camera.Parameters params = getParameters();
        int[] range = new int[2];
        params.getPreviewFpsRange(range);
        final long periodMs = 1000L * 1000 / Math.max(range[1], 1000);
        Camera.Size size = params.getPreviewSize();
        final int bytes = size.width * size.height * ImageFormat.getBitsPerPixel(params.getPreviewFormat()) / 8;
        frames = new Thread("camera-frames") {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(periodMs);
                        SurfaceTexture t = texture;
                        if (t != null) {
                            ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                                    ClassParameter.from(WeakReference.class, new WeakReference<>(t)));
                        }
                        if (!withCallback) {
                            continue;
                        }
                        byte[] frame;
                        synchronized (buffers) {
                            frame = withBuffers ? buffers.poll() : new byte[bytes];
                        }
                        if (frame != null && frame.length >= bytes) {
                            invokePreviewCallback(frame);
                        }
                    }
                } catch (InterruptedException e) {
                    // preview stopped
                }
            }
        };
        frames.setDaemon(true);
        frames.start();
    }

    @Implementation
    protected void stopPreview() {
        stopFrames();
        super.stopPreview();
    }

    @Implementation
    protected void release() {
        stopFrames();
        super.release();
    }

    @Implementation
    protected void autoFocus(final Camera.AutoFocusCallback cb) {
        super.autoFocus(cb);
        if (cb != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onAutoFocus(true, camera);
                }
            }, 200);
        }
    }

    private void stopFrames() {
        Thread t = frames;
        frames = null;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (buffers) {
            buffers.clear();
        }
    }
}
