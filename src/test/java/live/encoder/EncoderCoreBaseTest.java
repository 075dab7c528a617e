/*
 * Checks that feeding 2048 bytes to an AudioEncoderCore after its release returns without
 * throwing. The test does this only once configure and start have both succeeded.
 */
package live.encoder;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderCoreBaseTest {

    @Test
    public void audioDataAfterReleaseIsDropped() {
        AudioEncoderCore encoder = new AudioEncoderCore();
        assertTrue(encoder.configure(131072, 44100, 16, 0));
        assertTrue(encoder.start());
        encoder.release();
        encoder.feedInput(new byte[2048], 2048);
    }
}
