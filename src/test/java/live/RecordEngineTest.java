/*
 * Checks that start on a RecordEngine that was never prepared returns -1 and leaves isRecording
 * false. release is still called on that engine afterwards.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordEngineTest {

    @Test
    public void startWithoutPrepareDoesNotRecord() {
        RecordEngine engine = new RecordEngine();
        assertEquals(-1, engine.start());
        assertFalse(engine.isRecording());
        engine.release();
    }
}
