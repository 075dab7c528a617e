/*
 * Opens the GL camera screen the way a user does, from the start button on the first page of the
 * main screen's pager, then takes it live and back. The page is found by the
 * "android:switcher:<pager id>:0" tag under which FragmentPagerAdapter files the fragment at
 * position 0. The test waits until the preview is running and the shape is right before it presses
 * start twice.
 */
package com.dy.live;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

/** The camera screen as the camera tab's start button opens it on SDK 35: the GL preview. */
@RunWith(RobolectricTestRunner.class)
public class RecorderCameraActivity18Test {
    private RecorderCameraActivity18 a;

    @After
    public void close() {
        if (a != null) {
            // Takes the screen through pause, stop and destroy, so each test ends the activity's
            // lifecycle before the next one begins.
            Host.lifecycle(a, "pause", "stop", "destroy");
        }
    }

    @Test
    public void cameraTabOpensGlPreviewThatGoesLiveAndStops() {
        FragmentActivity main = (FragmentActivity) Host.login("streamer", "streamer123");
        Host.settle(500);
        main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")
                .getView().findViewById(R.id.fire).performClick();
        a = (RecorderCameraActivity18) Host.follow(main);
        assertTrue(Host.settleUntil(() -> a.cameraPreview.isPreviewing()));
        // Height to width must be 720:1280 to within one pixel of height, because the delta is
        // 1280. For a width of 1080 the exact height is 607.5, so both 607 and 608 pass.
        assertEquals(1280 * a.previewLayout.getHeight(), 720 * a.previewLayout.getWidth(), 1280);
        Host.click(a, "btnStartLive");
        assertTrue(Host.settleUntil(() -> a.btnStartLive.getText().toString().equals("停止直播")
                && Host.api.isLive("streamer")));
        Host.settle(250); // clicks closer than 500 ms are dropped
        Host.click(a, "btnStartLive");
        assertTrue(Host.settleUntil(() -> a.btnStartLive.getText().toString().equals("开始直播")
                && !Host.api.isLive("streamer")));
    }
}
