package live;

import android.view.Surface;

import com.evmeto.lib.log.LogHelper;

import live.encoder.VideoEncoderCore;

/**
 * Captures raw PCM with AudioCapturer and writes it to the engine via writeAudio with a
 * millisecond timestamp; only video goes through an encoder. The engine is set in the constructor
 * and never cleared, so methods use it without null checks.
 */
public class HardRecorder {
    private static final String TAG = "ZC_JAVA_DYMediaHardRecorder";
    RecordEngine engine = null;
    VideoEncoderCore videoEncoder;
    //for frame cache
    CacheBuffer frameListener;
    // for audio config
    int audioBitrate;
    int audioSampleRate;
    int audioChannels;
    private int audioFormat;
    //for video config
    int videoWidth;
    int videoHeight;
    int videoAngle;
    int videoBitrate;
    int videoFrameRate;
    String diskPath;
    String outPath;
    private static boolean DEBUG = JniLoader.debug;
    private AudioCapturer audioCapturer;

    /**
     * The audio listener is attached before any start, so the first capture already reaches the
     * engine.
     */
    public HardRecorder() {
        engine = new RecordEngine();
        audioCapturer = new AudioCapturer();
        audioCapturer.setListener(new HardAudioListener(this));
        setVideoEncoder(new VideoEncoder());
    }

    public void setEngineOption(int opt) {
        engine.setLogLevel(opt);
    }


    /**
     * for video encoder
     *
     * @param videoEncoder video encoder to bind
     */
    public void setVideoEncoder(VideoEncoderCore videoEncoder) {
        this.videoEncoder = videoEncoder;
        bindVideoEncoder();
    }

    private void bindVideoEncoder() {
        if (videoEncoder != null) {
            videoEncoder.setCallback(new HardRecordCallback(this));
        }
    }


    public void setFrameListener(CacheBuffer frameListener) {
        this.frameListener = frameListener;
    }


    public void setEngineListener(StatusListener listener) {
        engine.setListener(listener);
    }


    /**
     * set recorder parameterss
     *
     * @param savepath         save path
     * @param diskpath         disk path
     * @param width            video width
     * @param height           video height
     * @param videobit         video bitreate
     * @param video_frame_rate video frame rate
     * @param angle            video angle
     * @param audiobit         audio bitrate
     * @param audiosr          audio sample rate
     * @param audiochannels    audio channels
     */
    public void setParameters(String savepath, String diskpath, int width, int height, int videobit, int video_frame_rate, int angle, int audiobit, int audiosr, int
            audiochannels, int audioformat) {
        // Values are only stored here; prepare and HardRecordCallback.onPrepared read them, so this
        // must be called first.
        outPath = savepath;
        diskPath = diskpath;

        videoWidth = width;
        videoHeight = height;

        videoBitrate = videobit;
        videoFrameRate = video_frame_rate;
        videoAngle = angle;

        audioBitrate = audiobit;
        audioSampleRate = audiosr;
        audioChannels = audiochannels;
        audioFormat = audioformat;

    }


    /**
     * prepare for recorder
     *
     * @return 0:success and others failure
     */
    public int prepare() {
        if (DEBUG) {
            LogHelper.info(TAG, "[prepare] ");
        }
        int result = -1;

        // prepare
        do {
            boolean bo;
            //------init audio recorder-------
            result = audioCapturer.init(audioBitrate, audioSampleRate, audioChannels);
            // init returns 0 or -1; on -1 the video encoder is never configured.
            if (result < 0) {
                LogHelper.error(TAG, "[prepare] initAudioRecorder failed .res = " + result);
                result = -1;
                break;
            }

            //------init video encoder-------
            bo = videoEncoder.configure(videoWidth, videoHeight, videoBitrate, videoFrameRate, audioFormat);
            if (!bo) {
                LogHelper.error(TAG, "[prepare] initVideoEncoder failed .bo = " + bo);
                result = -1;
                break;
            }

            result = 0;
        } while (false);

        return result;
    }

    public Surface getSurface() {
        // Returns the video encoder's input surface; there is no null guard here.
        return videoEncoder.getInputSurface();
    }


    /**
     * is recording
     *
     * @return true or false
     */
    public boolean isRecording() {
        return engine.isRecording();
    }


    /**
     * is pause
     *
     * @return true or false
     */
    public boolean isPaused() {
        return engine.isPaused();
    }


    /**
     * is encoding
     *
     * @return true or false
     */
    public boolean isEncoding() {
        return engine.isRecording();
    }

    /**
     * is muted
     *
     * @return true or false
     */
    public boolean isMuted() {
        return engine.isPaused();
    }

    /**
     * is ready
     *
     * @return true or false
     */
    public boolean isReady() {
        return engine.isPrepared();
    }


    /**
     * get recorder state
     */

    public int getState() {
        return engine.getStatus();
    }


    /**
     * pause recorder
     *
     * @return 0:success and others failure
     */
    public int pause() {
        videoEncoder.start();
        return 0;
    }


    /**
     * start recorder
     *
     * @return 0:success and others failure
     */
    final int startRecording() {
        // Package-private; HardRecordCallback.onPrepared calls it only after engine.prepare returned 0,
        // and capture starts before the engine.
        audioCapturer.start();
        return engine.start();
    }


    /**
     * stop recorder
     *
     * @return 0:success and others failure
     */
    public int stop() {

        LogHelper.info(TAG, "[stop]");
        videoEncoder.stop();

        // The capture thread is joined before the engine stops, and the engine stop always waits.
        audioCapturer.stop();
        return engine.stop(true);
    }


    /**
     * check is available
     *
     * @return true or false
     */
    public boolean isAvailable() {
        return true;
    }


    /**
     * release
     *
     * @return 0:success and others failure
     */
    public int release() {
        // Stops first, then releases the video encoder, then the engine.
        stop();
        videoEncoder.release();
        return engine.release();
    }


    public double getDuration() {
        return engine.getRecordingTime();
    }


}
