/*
 * Couples an AudioCapturer to an audio encoder and a RecordEngine. When hardware audio encoding is
 * supported, captured PCM is fed to the core encoder, and an EncoderReadThread drains encoded
 * output while reading is true. Otherwise AudioEncoderListener calls encodeAudio, which writes raw
 * PCM to the engine with a millisecond offset. configure resets the shared base time and
 * initializes capture before the core encoder, and start and stop bring capture and the drain
 * thread up and down together.
 */
package live;

import com.evmeto.lib.log.LogHelper;

import live.camera.LiveUtils;
import live.encoder.AudioEncoderCore;

public class AudioEncoder extends AudioEncoderCore {
    private static final String TAG = "ZC_EncoderAudio";

    private RecordEngine engine;
    private AudioCapturer capturer;
    EncoderReadThread audioReadThread;

    boolean reading = false;

    public AudioEncoder(RecordEngine engine) {
        this.engine = engine;
        capturer = new AudioCapturer();
        capturer.setListener(new AudioEncoderListener(this));
    }


    /**
     * timestamp is in microseconds. Example: if the first call comes at 10,000,000 µs, the base
     * becomes 9,500,000, so diff is 500 ms; any earlier timestamp clamps to 0.
     */
    void encodeAudio(byte[] data, int length, long timestamp) {
        // the first sample sets the shared base 500 ms back; later timestamps are written relative to it
        if (LiveUtils.baseTimeUs < 0) {
            LiveUtils.baseTimeUs = timestamp - (500000);
        }

        long diff = timestamp - LiveUtils.baseTimeUs;
        diff /= 1000;
        if (diff < 0) {
            diff = 0;
        }

        if (engine != null) {
            engine.writeAudio(data, length, diff);
        }
    }

    @Override
    public boolean configure(int Bitrate, int SampleRate, int Channels, int AudioFormat) {
        boolean ok = true;

        // Resetting to -1 makes the next encodeAudio call pick a fresh base.
        LiveUtils.baseTimeUs = -1;
        int res = capturer.init(SampleRate, Channels, AudioFormat);
        if (res < 0) {
            LogHelper.error(TAG, "[prepare] initAudioRecorder failed .res = " + res);
            ok = false;
        } else {
            if (LiveUtils.isAudioHardEncoderSupported()) {
                ok = super.configure(Bitrate, SampleRate, Channels, AudioFormat);
            }
        }

        return ok;
    }


    @Override
    public boolean start() {
        boolean ok = true;

        // Capture starts before the encoder read thread; the thread is started only when
        // super.start succeeds, and capture is stopped again when it fails.
        capturer.start();

        if (LiveUtils.isAudioHardEncoderSupported()) {
            synchronized (this) {
                ok = super.start();
                if (ok) {
                    reading = true;
                    audioReadThread = new EncoderReadThread(this);
                    audioReadThread.start();
                }
            }
        }
        if (!ok) {
            capturer.stop();
        }
        return ok;
    }

    @Override
    public boolean stop() {

        LogHelper.info(TAG, "[stop]");
        // reading is cleared before taking the lock so the drain thread's loop ends and join can
        // return.
        reading = false;
        synchronized (this) {
            if (audioReadThread != null) {
                try {
                    LogHelper.info(TAG, "[stop] join start");
                    reading = false;
                    audioReadThread.join();
                    LogHelper.info(TAG, "[stop] join end");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                audioReadThread = null;
            }
        }

        capturer.stop();

        boolean ok = true;
        // Without hardware encoding the core encoder was never configured or started, so only
        // capture is stopped.
        if (LiveUtils.isAudioHardEncoderSupported()) {
            ok = super.stop();
        }

        LogHelper.info(TAG, "[stop]  end");
        return ok;
    }
}
