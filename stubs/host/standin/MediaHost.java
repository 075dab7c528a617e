/*
 * Camera parameters are written once per id through a real open and release. The microphone paces
 * its reads by a byte clock that starts at the first read.
 */
package standin;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;

import java.util.Arrays;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the device's media hardware under Robolectric. The encoders are Robolectric's own:
 * ShadowMediaCodec gives an encoder for every type the engine asks for (video/avc,
 * audio/mp4a-latm) that passes its input bytes through to its output. The microphone is set
 * here: it gives silence at the rate the AudioRecord was opened with, so a read blocks as long as
 * a real one. The cameras are set here too: a back camera (0) with a torch and autofocus and a
 * front camera (1) with neither, each with its preview sizes, frame rates and NV21; ShadowHostCamera makes them deliver
 * frames. Call install() before a recorder or camera starts (Robolectric resets it after each
 * test).
 */
public final class MediaHost {

    private MediaHost() {
    }

    /** Whether the device has its cameras; a test of a device without one clears it. */
    public static boolean withCameras = true;

    public static void install() {
        ShadowAudioRecord.setSourceProvider(Microphone::new);
        if (!withCameras) {
            return;
        }
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90, "640x360,1280x720,1920x1080",
                "15,25,30", "(15000,15000),(15000,25000),(15000,30000)", "off,torch", "auto");
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270, "640x360,960x540", "15,25",
                "(15000,15000),(15000,25000)", "off", "fixed");
    }

    private static void addCamera(int id, int facing, int orientation, String sizes, String rates,
            String ranges, String flashModes, String focusModes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
        // ShadowCamera keeps one Parameters per camera id from its first open on.
        Camera camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        params.set("preview-size-values", sizes);
        params.set("preview-size", sizes.split(",")[0]);
        params.set("preview-frame-rate-values", rates);
        params.set("preview-frame-rate", rates.split(",")[0]);
        params.set("preview-fps-range-values", ranges);
        params.set("preview-fps-range", "15000,15000");
        params.set("preview-format-values", "yuv420sp");
        params.set("preview-format", "yuv420sp");
        params.set("flash-mode-values", flashModes);
        params.set("flash-mode", "off");
        params.set("focus-mode-values", focusModes);
        params.set("focus-mode", focusModes);
        params.set("zoom-supported", "true");
        params.set("max-zoom", "10");
        params.set("zoom", "0");
        camera.setParameters(params);
        camera.release();
    }

    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final long bytesPerSecond;
        private long startNanos = -1;
        private long bytesRead;

        Microphone(AudioRecord record) {
            int sampleBytes = record.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
            bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * sampleBytes;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            if (startNanos < 0) {
                startNanos = System.nanoTime();
            }
            // Unlike a real AudioRecord, every read yields only zeros and reports the full size,
            // even a non-blocking read made before those bytes are due. Example: at 44100 Hz,
            // mono, 16-bit (88200 bytes/s), a blocking 8820-byte read returns about 100 ms after
            // the first read.
            Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
            bytesRead += sizeInBytes;
            long dueNanos = startNanos + bytesRead * 1000000000L / bytesPerSecond;
            long waitNanos = dueNanos - System.nanoTime();
            if (isBlocking && waitNanos > 0) {
                try {
                    Thread.sleep(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return sizeInBytes;
        }
    }
}
