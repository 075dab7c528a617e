/*
 * Video-side FrameWriter for SoftRecorder. Encoded frames go to the engine, and input frames are
 * taken from and released to the recorder's frame cache. onPrepared prepares the engine with the
 * stored parameters and starts recording.
 */
package live;

import com.evmeto.lib.log.LogHelper;

import live.camera.LiveUtils;

class RecordCallback implements FrameWriter {
    final SoftRecorder recorder;

    RecordCallback(SoftRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public int writeFrame(byte[] data, int length, long timestamp, int type) {
        // Returns 0 without writing when there is no engine.
        return recorder.engine != null ? recorder.engine.writeEncodedVideo(data, length, timestamp, type) : 0;
    }

    @Override
    public byte[] takeFrame() {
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
        LogHelper.info("ZC_JAVA_DYMediaRecorder", "[onPrepared]");
        // The do/while(false) lets each check break to the end. A missing video encoder, or a
        // non-zero prepare result (-1 when there is no engine), leaves recording unstarted.
        do {
            if (recorder.videoEncoder == null) {
                break;
            }

            // The encoder's color format type goes to engine.prepare; recording starts only if
            // prepare returns 0.
            int colorFormat = recorder.videoEncoder.getColorFormat();
            int result = recorder.engine != null ? recorder.engine.prepare(recorder.outPath, recorder.diskPath, recorder.videoWidth, recorder.videoHeight,
                    recorder.videoBitrate, recorder.videoFrameRate, recorder.videoAngle, recorder.audioBitrate, recorder.audioChannels, recorder.audioSampleRate,
                    1, LiveUtils.isAudioHardEncoderSupported() ? 1 : 0, colorFormat) : -1;


            if (result != 0) {
                break;
            }
            recorder.startRecording();
        } while (false);
    }
}
