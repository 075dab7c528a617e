/*
 * Checks that HardRecorder's isRecording, isReady and isPaused follow its engine field, which is
 * driven directly with prepare and start.
 */
package live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HardRecorderTest {

    @Test
    public void stateQueriesFollowTheEngine() {
        HardRecorder recorder = new HardRecorder();
        assertFalse(recorder.isRecording());
        // The engine is prepared directly with a loopback RTMP URL and a 64x48 size, bypassing the
        // recorder's own setup.
        recorder.engine.prepare("rtmp://127.0.0.1/live/test", "", 64, 48, 15, 512000, 0, 131072, 1,
                44100, 1, 0, 21);
        assertTrue(recorder.isReady());
        assertFalse(recorder.isPaused());
        recorder.engine.start();
        assertTrue(recorder.isRecording());
        recorder.release();
    }
}
