/*
 * Tests the screen-capture live screen end to end: start and stop, a server dying mid-stream, the
 * floating windows shown while the app is in the background, the phone check, and the
 * mobile-network prompt. open logs in, builds RecorderScreenActivity and switches the network to
 * Wi-Fi. press clicks start and follows the activity it launches. live polls until the API
 * server's state and the button label agree. stop and tap wait 600 ms around clicks, floating
 * windows are found through Host.floatingWindows, and streamSize reads the size of the display the
 * tests take to be the stream's.
 */
package com.dy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjection;
import android.net.ConnectivityManager;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import com.dy.live.view.FloatCameraView;
import com.dy.live.view.FloatDanmuView;
import com.dy.live.view.LogoFloatView;
import com.dy.live.view.SimpleDanmuView;

import standin.Host;
import standin.ShadowRecordEngine;

@RunWith(RobolectricTestRunner.class)
public class ScreenLiveTest {

    private ActivityController<RecorderScreenActivity> screen;

    /** Logs in and opens the screen stream screen on a Wi-Fi network. */
    private RecorderScreenActivity open(String user, String password) {
        Host.login(user, password);
        screen = Robolectric.buildActivity(RecorderScreenActivity.class).setup();
        // Wi-Fi is the default here; the mobile-network test switches to mobile afterwards, so
        // that a start asks first.
        Host.network(ConnectivityManager.TYPE_WIFI);
        return screen.get();
    }

    /** Presses start; the system's capture consent is granted. */
    private RecorderScreenActivity press(RecorderScreenActivity activity) {
        Host.click(activity, "btnStartLive");
        Host.follow(activity);
        return activity;
    }

    private static boolean live(RecorderScreenActivity activity, String user, boolean on) {
        // Both conditions must hold together: the server's live state equals on, and the label is
        // the matching one.
        java.util.function.BooleanSupplier shown = () -> Host.api.isLive(user) == on
                && activity.btnStartLive.getText().toString().equals(on ? "停止直播" : "开始直播");
        // The second round runs only when the first one timed out; either succeeding is enough.
        return Host.settleUntil(shown) || Host.settleUntil(shown); // a start waits 3 s by design
    }

    private static void stop(RecorderScreenActivity activity, String user) {
        // Waits 600 ms so this click is more than 500 ms after the click before it.
        Host.settle(600);
        Host.click(activity, "btnStartLive");
        assertTrue(live(activity, user, false));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T window(Class<T> type) {
        // Returns the first floating window of the given type, or null when none is shown.
        for (View v : Host.floatingWindows(RuntimeEnvironment.getApplication())) {
            if (type.isInstance(v)) {
                return (T) v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Floating views are not inside the activity, so the click goes to the view itself, with 600
     * ms waits before and after.
     */
    private static void tap(View root, int id) {
        Host.settle(600);
        root.findViewById(id).performClick();
        Host.settle(600);
    }

    private static String streamSize() {
        DisplayManager dm = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        for (Display d : dm.getDisplays()) {
            // Takes the first display whose name ends in "-display", and returns null when there
            // is none.
            if (d.getName().endsWith("-display")) {
                android.graphics.Point size = new android.graphics.Point();
                d.getRealSize(size);
                return size.x + "x" + size.y;
            }
        }
        return null;
    }

    @Test
    public void startShowsSpeedThenStopClosesLive() {
        RecorderScreenActivity activity = press(open("streamer", "streamer123"));
        assertTrue(live(activity, "streamer", true));
        assertEquals("直播已开始", Host.toast());
        // The speed must be digits followed by B, K or M and then "/s", as in "512K/s".
        assertTrue(Host.settleUntil(() -> activity.txtSpeed.getText().toString().matches("\\d+[BKM]/s")));
        String url = ShadowRecordEngine.streamUrl(); // the server dies: on with the next address
        ShadowRecordEngine.serverDied();
        assertTrue(Host.settleUntil(() -> !url.equals(ShadowRecordEngine.streamUrl())));
        assertTrue(Host.api.isLive("streamer"));
        // Reaches through the activity's screenService and its service field to the
        // MediaProjection, then registers a callback that records when capture stops.
        MediaProjection projection = ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity.screenService, "service"), "mediaProjection");
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        boolean[] captureEnded = new boolean[1];
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                captureEnded[0] = true;
            }
        }, null);
        stop(activity, "streamer");
        assertTrue(Host.settleUntil(() -> captureEnded[0]));
        // After stopping, the home button is invisible and the speed text is empty.
        assertEquals(View.INVISIBLE, activity.btnHome.getVisibility());
        assertEquals("", activity.txtSpeed.getText().toString());
    }

    /** Goes live as streamer, then home: the app goes to the background; returns the toolbar. */
    private LogoFloatView liveInBackground() {
        RecorderScreenActivity activity = press(open("streamer", "streamer123"));
        assertTrue(live(activity, "streamer", true));
        Host.click(activity, "btnHome");
        // Home must move the task to the back. The controller is then paused and stopped as the
        // system would do, and the floating toolbar must appear.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        screen.pause().stop();
        Host.settle(300);
        LogoFloatView logo = window(LogoFloatView.class);
        assertNotNull(logo);
        return logo;
    }

    @Test
    public void homeShowsToolbarAndFloatsUntilReturn() {
        LogoFloatView logo = liveInBackground();
        RecorderScreenActivity activity = screen.get();
        TextView speed = logo.findViewById(R.id.txtSpeed);
        assertTrue(Host.settleUntil(() -> speed.getText().toString().endsWith("/s")));

        tap(logo, R.id.imgCamera);
        FloatCameraView camera = window(FloatCameraView.class);
        SurfaceView surface = first(camera, SurfaceView.class);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder()); // as the system does once the window shows
        }
        // The floating camera opens camera 1 first; the switch button goes to camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Host.settle(100); // the buttons show for a second
        Host.tap(camera.findViewById(R.id.imgSwitch));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Rotating swaps the sides, so the new height equals the old width.
        int width = camera.getLayoutParams().width;
        Host.tap(camera.findViewById(R.id.imgRotate));
        assertEquals(camera.getLayoutParams().height, width);
        tap(logo, R.id.imgCamera);
        assertNull(window(FloatCameraView.class));
        tap(logo, R.id.imgCamera); // shown again: one preview, not the old one under it
        // After hiding and showing again, cameraLayout must hold exactly one child.
        assertEquals(1, ((ViewGroup) window(FloatCameraView.class).findViewById(R.id.cameraLayout)).getChildCount());
        tap(logo, R.id.imgCamera);

        tap(logo, R.id.imgMsg);
        FloatDanmuView chat = window(FloatDanmuView.class);
        Host.chat.say("10001", "观众", "主播好");
        TextView line = chat.findViewById(R.id.txtdanmu2);
        assertTrue(Host.settleUntil(() -> line.getText().toString().contains("主播好")));
        tap(logo, R.id.imgMsg);
        assertNull(window(FloatDanmuView.class));

        tap(logo, R.id.imgHome);
        // The home button starts RecorderScreenActivity. The test then restarts and resumes the
        // controller itself, and after that the toolbar window must be gone.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecorderScreenActivity.class.getName(), back.getComponent().getClassName());
        screen.restart().resume();
        Host.settle(300);
        assertNull(window(LogoFloatView.class));
        stop(activity, "streamer");
    }

    @Test
    public void giftButtonOpensAndClosesTheStatusWindow() {
        LogoFloatView logo = liveInBackground();
        ImageView gift = logo.findViewById(R.id.imgGift);
        // Three taps alternate the status window between shown and hidden, and swap the icon
        // between its open and close drawables.
        for (boolean shown : new boolean[] {true, false, true}) {
            tap(logo, R.id.imgGift);
            assertEquals(shown, window(SimpleDanmuView.class) != null);
            assertEquals(shown ? R.drawable.x_float_gift_open : R.drawable.x_float_gift_close,
                    shadowOf(gift.getDrawable()).getCreatedFromResId());
        }
        // The activity is brought back to the foreground before stop, so the stop click lands on a
        // resumed screen.
        screen.restart().resume();
        stop(screen.get(), "streamer");
    }

    @Test
    public void phoneCheckThenLive() {
        RecorderScreenActivity activity = press(open("phoneuser", "phone123"));
        // Waits until a dialog is up and its first EditText is visible.
        assertTrue(Host.settleUntil(() -> Host.dialog() != null && first(Host.dialog().getWindow().getDecorView(),
                EditText.class).isShown()));
        first(Host.dialog().getWindow().getDecorView(), EditText.class).setText("13800000000");
        Host.click(activity, "确定");
        assertTrue(Host.settleUntil(() -> "手机验证成功".equals(Host.toast())));
        assertTrue(live(activity, "phoneuser", true));
        stop(activity, "phoneuser");
    }

    @Test
    public void mobileNetworkPromptEitherAnswer() {
        RecorderScreenActivity activity = open("streamer", "streamer123");
        Host.network(ConnectivityManager.TYPE_MOBILE);
        Host.click(activity, "btnStartLive");
        Host.click(activity, "设置为推荐值");
        Host.follow(activity);
        assertTrue(live(activity, "streamer", true));
        assertEquals("528x352", streamSize()); // the preset, fitted to the screen
        stop(activity, "streamer");

        Host.settle(600);
        Host.click(activity, "btnStartLive");
        // Declining keeps the configured settings, so this stream comes out larger than the preset
        // one.
        Host.click(activity, "否，继续录制");
        Host.follow(activity);
        assertTrue(live(activity, "streamer", true));
        assertEquals("1056x720", streamSize()); // the settings, fitted to the screen
        stop(activity, "streamer");
    }
}
