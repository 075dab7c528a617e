package live;

import com.evmeto.lib.log.LogHelper;

/**
 * Audio-side writer: only writeFrame passes data on, there is no codec config, and flush only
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
    public byte[] getCodecConfig() {
        return null;
    }

    @Override
    public void setCodecConfig(byte[] data) {
    }

    @Override
    public void flush() {
        if (SoftRecorder.DEBUG) {
            LogHelper.info("ZC_JAVA_DYMediaRecorder", "[onPrepared]");
        }
    }
}
