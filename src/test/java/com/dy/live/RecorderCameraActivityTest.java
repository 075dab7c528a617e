/*
 * Exercises RecorderCameraActivity16 after a login has loaded the room into SoraApplication.
 * MediaHost is installed before the activity is built. The helpers work together: tap waits before
 * each click, touch sends synthetic events with a rising event time, button reads the start
 * button's label, and goesLive waits for the live label and then asks the API server whether the
 * user is live. Every test keeps the ActivityController, so close() can take the activity through
 * pause, stop and destroy however the test ended.
 */
package com.dy.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dy.live.base.SoraApplication;
import com.dy.live.core.ConfigManager;
import com.dy.live.view.FocusView;

import live.CameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Host;
import standin.MediaHost;
import standin.ShadowRecordEngine;

@RunWith(RobolectricTestRunner.class)
public class RecorderCameraActivityTest {
    /**
     * The controller is kept, not only the activity, so tests can drive pause, stop and restart
     * and close() can end the lifecycle.
     */
    private ActivityController<RecorderCameraActivity16> controller;
    private RecorderCameraActivity16 a;

    /** Logs in through the login screen, lets the main screen load the room, opens the camera. */
    private void open(String user, String pwd) {
        Host.login(user, pwd);
        assertTrue(Host.settleUntil(() -> SoraApplication.getInstance().getRoom() != null));
        MediaHost.install();
        controller = Robolectric.buildActivity(RecorderCameraActivity16.class).setup();
        a = controller.get();
        // Gives the preview 1200 ms to start; previewAndControls asserts that it is previewing
        // right after open returns.
        Host.settle(1200);
    }

    private void tap(String name) {
        Host.settle(250); // clicks closer than 500 ms are dropped
        Host.click(a, name);
    }

    private String button() {
        return a.btnStartLive.getText().toString();
    }

    private boolean goesLive(String user) {
        // The label is awaited first; once it shows, isLive is read a single time with no further
        // waiting.
        return Host.settleUntil(() -> button().equals("停止直播")) && Host.api.isLive(user);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void previewAndControls() {
        Host.startServers();
        // R is set to 10 before opening, so the slider label starts at 10% and the reset to 81%
        // can be seen.
        ConfigManager.getInstance().setBeautyR(10);
        open("streamer", "streamer123");
        assertTrue(a.cameraPreview.isPreviewing());
        assertSame(a.cameraPreview, a.previewLayout.getChildAt(0));
        // The preview keeps a 720 by 1280 shape, with the same one-pixel allowance as the GL
        // screen test.
        assertEquals(1280 * a.previewLayout.getHeight(), 720 * a.previewLayout.getWidth(), 1280);
        touch(MotionEvent.ACTION_DOWN, 100); // a tap focuses there
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(View.VISIBLE, focusView().getVisibility());
        touch(MotionEvent.ACTION_DOWN, 100); // pinch: two fingers move apart
        // The pointer index 1 sits in the bits above 8 of the action, so this adds a second finger
        // at x 140 while the first stays at 100.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 140);
        for (int i = 1; i <= 5; i++) {
            // Each step moves both fingers 20 px outward. After five steps they sit at 0 and 240,
            // so the gap grows from 40 to 240, which must raise the camera's zoom above 0.
            touch(MotionEvent.ACTION_MOVE, 100 - 20 * i, 140 + 20 * i);
        }
        assertTrue(camera().getParameters().getZoom() > 0);
        assertEquals(View.VISIBLE, a.btnFlash.getVisibility());
        tap("btnFlash");
        assertEquals("torch", camera().getParameters().getFlashMode());
        tap("btnSwitchCamera");
        // Switching to camera 1 gives a 960-wide preview, and the flash button becomes invisible.
        assertEquals(1, a.cameraId);
        assertEquals(960, a.cameraPreview.getPreviewWidth());
        assertEquals(View.INVISIBLE, a.btnFlash.getVisibility());
        tap("btnCleanScreen");
        assertEquals(View.GONE, a.danmuModule.getVisibility());
        assertEquals(View.GONE, a.infoModule.getVisibility());
        tap("btnCleanScreen");
        assertEquals(View.VISIBLE, a.infoModule.getVisibility());
        tap("danmu_layout_toggle");
        assertEquals(View.GONE, a.danmuBlock.getVisibility());
        assertEquals("收起弹幕", a.danmuLayoutToggle.getText().toString());

        assertEquals("10%", a.txtValueR.getText().toString());
        tap("btnBeautyMode");
        assertEquals(View.VISIBLE, a.layoutBeautySettings.getVisibility());
        tap("beautyReset");
        // Reset sets R to 81% and A to 16% regardless of the 10 set earlier, and OK stores 81 in
        // ConfigManager.
        assertEquals("81%", a.txtValueR.getText().toString());
        assertEquals("16%", a.txtValueA.getText().toString());
        tap("btnBeautyOk");
        assertEquals("美颜参数已保存", Host.toast());
        assertEquals(81, ConfigManager.getInstance().getBeautyR());
        tap("btnBack");
        assertTrue(a.isFinishing());
    }

    @Test
    public void startChatAndStopLive() {
        open("streamer", "streamer123");
        tap("btnStartLive");
        assertTrue(goesLive("streamer"));
        // The speed label ends in "/s" once data is being sent.
        assertTrue(Host.settleUntil(() -> a.txtSpeed.getText().toString().endsWith("/s")));
        assertTrue(Host.api.isLive("streamer"));
        tap("btnSwitchCamera");
        // Switching cameras while live produces this toast.
        assertEquals("前置摄像头不支持当前预览尺寸", Host.toast());
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("弹幕服务器连接成功")));
        Host.chat.say("10001", "fan", "hello camera");
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("hello camera")));
        String url = ShadowRecordEngine.streamUrl(); // the server dies: on with the next address
        ShadowRecordEngine.serverDied();
        // The stream must move to a different URL and still be encoding, with no user action in
        // between.
        assertTrue(Host.settleUntil(() -> !url.equals(ShadowRecordEngine.streamUrl())
                && a.streamer.isEncoding()));
        tap("btnStartLive");
        assertTrue(Host.settleUntil(() -> button().equals("开始直播")));
        assertFalse(Host.api.isLive("streamer"));
    }

    @Test
    public void chatWhileLive() {
        open("streamer", "streamer123");
        ConfigManager.getInstance().setRecorderCameraToggle(0); // local recording on
        // 12345 viewers must show as 1.23W, that is 12345 / 10000 = 1.2345 cut to two decimals.
        Host.chat.setViewerCount("10001", 12345);
        tap("btnStartLive");
        assertTrue(goesLive("streamer"));
        assertTrue(ShadowToast.showedToast("同步录制已开启"));
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("弹幕服务器连接成功")));
        assertTrue(Host.settleUntil(() -> a.txtLiveCount.getText().toString().contains("1.23W")));
        // 105 lines are sent, but once the last one has arrived the list holds exactly 100, so the
        // oldest are dropped.
        for (int i = 0; i < 105; i++) {
            Host.chat.say("10001", "fan", "line " + i);
        }
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("line 104")));
        assertEquals(100, a.danmuList.size());
        // A notice with the value "1" must add at least one view to the irregularities layout.
        Host.chat.sendNotice("10001", "1");
        assertTrue(Host.settleUntil(() -> a.irregularitiesLayout.getChildCount() > 0));
        // Dropping the chat clients must log a failed connection, then a successful one; comparing
        // last positions proves the reconnect came after the failure.
        Host.chat.dropClients("10001");
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("弹幕服务器连接失败")));
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().lastIndexOf("弹幕服务器连接成功")
                > a.danmuList.toString().lastIndexOf("弹幕服务器连接失败")));
        // A room-closed message ends the stream: the button returns to its start label and the
        // server no longer reports the user live.
        Host.chat.sendRoomClosed("10001", 1);
        assertTrue(Host.settleUntil(() -> a.danmuList.toString().contains("直播间已被主播关闭")));
        assertTrue(Host.settleUntil(() -> button().equals("开始直播") && !Host.api.isLive("streamer")));
    }

    @Test
    public void phoneCheck() {
        open("phoneuser", "phone123");
        tap("btnStartLive");
        // phoneuser must confirm a phone number before going live, so starting opens a dialog with
        // a confirm button first.
        assertTrue(Host.settleUntil(() -> Host.dialog() != null && Host.find(a, "确定") != null));
        // The number is typed into the first EditText found by walking the dialog's decor view.
        input(Host.dialog().getWindow().getDecorView()).setText("13800000000");
        tap("确定");
        assertTrue(goesLive("phoneuser"));
    }

    @Test
    public void mobileNetworkPromptAndLeaving() {
        open("streamer", "streamer123");
        Host.network(ConnectivityManager.TYPE_MOBILE);
        tap("btnStartLive");
        // Accepting the recommended values on a mobile network gives a preview 640 wide at 15 fps
        // and a bitrate of 500.
        tap("设置为推荐值");
        assertTrue(goesLive("streamer"));
        assertEquals(640, a.cameraPreview.getPreviewWidth());
        assertEquals(15, a.cameraPreview.getPreviewFps());
        assertEquals(500, a.currentCameraConfig.bitrate);
        // Pausing and stopping the activity ends the stream; after a restart the screen asks
        // whether to start live again.
        controller.pause().stop();
        assertTrue(Host.settleUntil(() -> button().equals("开始直播") && !Host.api.isLive("streamer")));
        controller.restart();
        Host.settle(300);
        assertTrue(Host.screen(a).contains("要立即开始直播吗?"));
    }

    @Test
    public void aBackCameraWithoutUsableFramesLeavesTheScreenUsable() {
        Host.login("streamer", "streamer123");
        assertTrue(Host.settleUntil(() -> SoraApplication.getInstance().getRoom() != null));
        MediaHost.install();
        Camera back = Camera.open(0); // it offers no NV21 frames, so the camera cannot start
        Camera.Parameters params = back.getParameters();
        // Limiting the back camera's preview formats to rgb565 before the activity opens leaves
        // cameraPreview null.
        params.set("preview-format-values", "rgb565");
        back.setParameters(params);
        back.release();
        controller = Robolectric.buildActivity(RecorderCameraActivity16.class).setup();
        a = controller.get();
        Host.settle(500);
        assertNull(a.cameraPreview);
        tap("btnSwitchCamera");
        controller.pause().stop(); // the user leaves and comes back
        controller.restart().start().resume();
        // With no working camera, the switch and the lifecycle round trip must still leave the
        // activity open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void tapFocusWorksAgainAfterAFailedFocusAndFramesTheTouchedPoint() {
        open("streamer", "streamer123");
        // Keeps the gesture handler's real camera controller and puts a dynamic proxy in its
        // place. The proxy throws on autoFocus and forwards every other call to the kept
        // controller.
        Object camera = ReflectionHelpers.getField(a.gestureHandler, "camera");
        ReflectionHelpers.setField(a.gestureHandler, "camera", java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {live.CameraController.class}, (p, m, args) -> {
                    if (m.getName().equals("autoFocus")) {
                        throw new RuntimeException("autoFocus failed"); // as while the preview is stopped
                    }
                    return m.invoke(camera, args);
                }));
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        // The real controller goes back in right after the failed tap, so the second tap can focus
        // normally.
        ReflectionHelpers.setField(a.gestureHandler, "camera", camera);
        // After the failed focus the focus frame must hide; the next tap must show it again.
        assertTrue(Host.settleUntil(() -> focusView().getVisibility() == View.GONE));
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(View.VISIBLE, focusView().getVisibility());
        Rect frame = ReflectionHelpers.getField(focusView(), "focusRect");
        assertTrue(a.previewLayout.getTop() > 0);
        // Touches arrive at y 90 in activity coordinates. The frame is placed in the preview's
        // coordinates, so its bottom is 90 minus the preview's top, and a top above 0 makes this
        // differ from the raw y.
        assertEquals(90 - a.previewLayout.getTop(), frame.bottom); // in the preview's own coordinates
    }

    /**
     * Event clock for synthetic touches, advanced 20 ms per event. JUnit builds a new test
     * instance for every test, so it starts at 0 each time.
     */
    private long time;

    /**
     * Looks among the siblings of the preview's SurfaceView for the FocusView, and returns null
     * when there is none.
     */
    private FocusView focusView() {
        ViewGroup frame = (ViewGroup) a.cameraPreview.getSurfaceView().getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof FocusView) {
                return (FocusView) frame.getChildAt(i);
            }
        }
        return null;
    }

    private void touch(int action, int... xs) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xs[i];
            c[i].y = 90;
        }
        // Down time stays 0 while the event time rises. Precision is 1 and every flag and state is
        // 0. The event goes straight to the activity's onTouchEvent rather than through view
        // dispatch.
        a.onTouchEvent(MotionEvent.obtain(0, time += 20, action, xs.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = input(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private android.hardware.Camera camera() {
        // Casts the preview to CameraView to reach its android.hardware.Camera, whose parameters
        // the assertions read.
        return ((CameraView) a.cameraPreview).camera;
    }
}
