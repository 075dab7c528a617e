/*
 * Tests GlCameraView in two ways. When built from an attribute set and set as an activity's
 * content, it must reach previewing once its surface is ready. When built with camera id 0 on a
 * device whose only camera faces back, hasBackCamera must be true.
 */
package live.gl;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import live.CameraListener;
import standin.Host;
import standin.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class GlCameraViewTest {

    @Test
    public void viewFromLayoutStartsItsCamera() {
        MediaHost.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final GlCameraView view = new GlCameraView(activity, Robolectric.buildAttributeSet().build());
        view.setCameraListener(new CameraListener() {
            // startCamera is called only from onSurfaceReady, so the camera is started after the
            // view is attached and its surface exists.
            public void onSurfaceReady() { view.startCamera(); }
            public void onOrientationChanged(int code) { }
            public void onSizeChanged(int width, int height) { }
            public void onError(String msg) { }
            public void onCameraStarted(int cameraId) { }
        });
        activity.setContentView(view);
        try {
            // release runs in finally, so the camera is given up even when previewing is never
            // reached.
            assertTrue(Host.settleUntil(() -> view.isPreviewing()));
        } finally {
            view.release();
        }
    }

    @Test
    public void hasBackCameraOnDeviceWithOnlyBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The camera shadow is given a single camera, id 0, which faces back.
        ShadowCamera.addCameraInfo(0, back);
        GlCameraView view = new GlCameraView(RuntimeEnvironment.getApplication(), 0);
        assertTrue(view.hasBackCamera());
    }
}
