package live;

import com.evmeto.lib.log.LogHelper;

/**
 * Audio-side writer: only writeFrame passes data on, there are no input frames, and onPrepared only
 * logs.
 */
class SimpleRecordCallback implements FrameWriter {
    final SoftRecorder recorder;

    SimpleRecordCallback(SoftRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public int writeFrame(byte[] data, int length, long timestamp, int type) {
        return recorder.engine != null ? recorder.engine.writeEncodedAudio(data, length, timestamp, type) : 0;
    }

    @Override
    public byte[] takeFrame() {
        return null;
    }

    @Override
    public void releaseFrame(byte[] data) {
    }

    @Override
    public void onPrepared() {
        if (SoftRecorder.DEBUG) {
            LogHelper.info("ZC_JAVA_DYMediaRecorder", "[onPrepared]");
        }
    }
}
