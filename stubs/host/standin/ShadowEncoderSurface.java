/*
 * Each queued buffer keeps whatever bytes it already held rather than the posted frame's pixels,
 * and is queued with flags 0.
 */
package standin;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Stand-in for an encoder's input surface (MediaCodec.createInputSurface), which Robolectric's
 * ShadowMediaCodec lacks: each frame posted to the surface enters the encoder as one input
 * buffer, stamped with the time it arrived; a frame that finds no free buffer, or an encoder no
 * longer running, is dropped, as a device's encoder does.
 */
@Implements(MediaCodec.class)
public class ShadowEncoderSurface extends ShadowMediaCodec {
    @RealObject
    private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
        SurfaceTexture frames = new SurfaceTexture(false);
        frames.setOnFrameAvailableListener(texture -> {
            try {
                int index = codec.dequeueInputBuffer(0);
                if (index >= 0) {
                    ByteBuffer frame = codec.getInputBuffer(index);
                    codec.queueInputBuffer(index, 0, frame.remaining(), System.nanoTime() / 1000, 0);
                }
            } catch (IllegalStateException e) {
                // stopped or released
            }
        });
        return new Surface(frames);
    }
}
