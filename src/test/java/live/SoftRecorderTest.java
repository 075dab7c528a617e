/*
 * Runs SoftRecorder through a whole session against MediaHost, then checks its state queries the
 * same way HardRecorderTest does. During the session, frames go into an InputCacheBuffer that is
 * set as the recorder's frame listener. Each used buffer must come back through the cache's
 * release listener, while start and stop arrive as StatusListener events.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class SoftRecorderTest {

    @Test
    public void startFeedAndStop() throws Exception {
        MediaHost.install();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        final BlockingQueue<byte[]> returned = new LinkedBlockingQueue<>();
        InputCacheBuffer cache = new InputCacheBuffer();
        cache.setReleaseListener(new BufferReturner() {
            @Override
            public void returnBuffer(byte[] buff) {
                returned.add(buff);
            }
        });

        // Driven as the camera screen drives it: startCamera, then startRecorder (byte input, 100).
        SoftRecorder streamer = new SoftRecorder();
        streamer.setFrameListener(cache);
        streamer.setEngineListener(new StatusListener() {
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); }
            public void onInfo(int type, int what, int extra) { }
            public void onError(int what, int extra) { events.add("error " + what); }
        });
        streamer.setParameters("rtmp://127.0.0.1/live/test", "", 64, 48, 500 * 1024, 15, 0, 131072,
                44100, 16, 2, 100);
        assertEquals(0, streamer.prepare());
        streamer.pause();
        // onStart is awaited with a ten-second limit instead of being checked at once, so the
        // event may arrive from another thread.
        assertEquals("start", events.poll(10, TimeUnit.SECONDS));
        assertTrue(streamer.isEncoding());

        long before = streamer.getTimestamp();
        for (int i = 0; i < 3; i++) {
            // Each buffer is 64*48*3/2 = 4608 bytes. That is one 64x48 YUV 4:2:0 frame: a
            // full-size luma plane plus two quarter-size chroma planes.
            cache.put(new byte[64 * 48 * 3 / 2]);
        }
        for (int i = 0; i < 3; i++) {
            // Getting all three buffers back shows every frame was taken, and getTimestamp must
            // also have moved past its earlier value.
            assertTrue(returned.poll(10, TimeUnit.SECONDS) != null);
        }
        assertTrue(streamer.getTimestamp() > before);

        streamer.stop(true);
        // onStop is awaited with the same ten-second limit before release.
        assertEquals("stop", events.poll(10, TimeUnit.SECONDS));
        streamer.release();
    }

    @Test
    public void stateQueriesFollowTheEngine() {
        SoftRecorder streamer = new SoftRecorder();
        assertFalse(streamer.isRecording());
        streamer.engine.prepare("rtmp://127.0.0.1/live/test", "", 64, 48, 15, 512000, 0, 131072, 1,
                44100, 1, 0, 21);
        assertTrue(streamer.isReady());
        assertFalse(streamer.isPaused());
        streamer.engine.start();
        assertTrue(streamer.isRecording());
        streamer.release();
    }
}
