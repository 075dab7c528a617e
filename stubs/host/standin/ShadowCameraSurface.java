/*
 * Callbacks hear surfaceCreated and one surfaceChanged per attach, always in RGBX_8888, but never
 * surfaceDestroyed when the view detaches, unlike on a device.
 */
package standin;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import live.CameraView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the window system's part in the camera preview's SurfaceView (live.CameraView):
 * once the view is attached to a window its surface is created and sized, and the holder's
 * callbacks hear of it, as on a device. Robolectric's own ShadowSurfaceView never reports a
 * surface. (Shadowing SurfaceView itself would also catch GLSurfaceView, whose shadow is another.)
 */
@Implements(value = CameraView.class, isInAndroidSdk = false)
public class ShadowCameraSurface extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;

    @Implementation
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FakeSurfaceHolder holder = getFakeSurfaceHolder();
                for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
                    cb.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
            }
        });
    }
}
