/*
 * Callback between HardRecorder's video encoder and its RecordEngine. Encoded frames go to the
 * engine, and input frames come from and return to the recorder's frame cache. onPrepared prepares
 * the engine with the recorder's stored parameters and starts recording.
 */
package live;

import com.evmeto.lib.log.LogHelper;

import live.camera.LiveUtils;

class HardRecordCallback implements FrameWriter {
    final HardRecorder recorder;

    HardRecordCallback(HardRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public int writeFrame(byte[] data, int length, long timestamp, int type) {
        return recorder.engine.writeEncodedVideo(data, length, timestamp, type);
    }

    @Override
    public byte[] takeFrame() {
        // Returns null when no frame cache is set.
        return recorder.frameListener != null ? recorder.frameListener.take() : null;
    }

    @Override
    public void releaseFrame(byte[] data) {
        if (recorder.frameListener != null) {
            recorder.frameListener.release(data);
        }
    }

    @Override
    public void onPrepared() {
        LogHelper.info("ZC_JAVA_DYMediaHardRecorder", "[onPrepared]");
        // The encoder's color format type goes to engine.prepare; on a nonzero result recording
        // is not started.
        int colorFormat = recorder.videoEncoder.getColorFormat();
        // The audio-encoder flag is 1 when hardware audio encoding is supported and 0 otherwise.
        int result = recorder.engine.prepare(recorder.outPath, recorder.diskPath, recorder.videoWidth, recorder.videoHeight, recorder.videoBitrate,
                recorder.videoFrameRate, recorder.videoAngle, recorder.audioBitrate, recorder.audioSampleRate, recorder.audioChannels,
                1, LiveUtils.isAudioHardEncoderSupported() ? 1 : 0, colorFormat);

        if (result != 0) {
            return;
        }
        recorder.startRecording();
    }
}
