package live;

import android.view.Surface;

import com.evmeto.lib.log.LogHelper;

import live.encoder.AudioEncoderCore;
import live.encoder.VideoEncoderCore;

/**
 * Records by capturing and encoding audio through AudioEncoder and taking encoded video from the
 * bound video encoder, writing both into one RecordEngine.
 */
public class SoftRecorder {
    private static final String TAG = "ZC_JAVA_DYMediaRecorder";
    static boolean DEBUG = JniLoader.debug;

    RecordEngine engine = null;

    private AudioEncoderCore audioEncoder;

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

    private int videoType;


    /**
     * The engine is built first because AudioEncoder needs it; both encoders get their callbacks
     * bound here, so a replacement video encoder must go through setVideoEncoder to be bound.
     */
    public SoftRecorder() {
        engine = new RecordEngine();
        setAudioEncoder(new AudioEncoder(engine));
        setVideoEncoder(new VideoEncoder());
    }

    public void setEngineOption(int opt) {
        if (engine != null) {
            engine.setLogLevel(opt);
        }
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

    /**
     * Each bind makes a new RecordCallback, which writes encoded video to the engine and, in
     * onPrepared, prepares the engine and starts recording.
     */
    private void bindVideoEncoder() {
        if (videoEncoder != null) {
            videoEncoder.setCallback(new RecordCallback(this));
        }
    }


    /**
     * for audio encoder
     *
     * @param audioEncoder audio encoder to bind
     */
    private void setAudioEncoder(AudioEncoderCore audioEncoder) {
        this.audioEncoder = audioEncoder;
        bindAudioEncoder();
    }

    /**
     * Encoded audio reaches the engine through engine.writeEncodedAudio in this callback.
     */
    private void bindAudioEncoder() {
        if (audioEncoder != null) {
            audioEncoder.setCallback(new SimpleRecordCallback(this));
        }
    }


    /**
     * May be null; takeFrame on the video callback then returns null.
     */
    public void setFrameListener(CacheBuffer frameListener) {
        this.frameListener = frameListener;
    }


    public void setEngineListener(StatusListener listener) {
        if (engine != null) {
            engine.setListener(listener);
        }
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
            audiochannels, int audioformat, int videoType) {
        // Values are only stored here and read later by prepare and by RecordCallback.onPrepared, so
        // this must be called before prepare.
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
        this.videoType = videoType;
        if (DEBUG) {
            LogHelper.info(TAG, "[setParameters] mOutPath:" + outPath + ", diskPath:" + diskPath);
        }

        if (DEBUG) {
            LogHelper.info(TAG, "[setParameters] mVideoWidth:" + videoWidth + ",mVideoHeight:"
                    + videoHeight + ",mVideoBitrate:" + videoBitrate + ",mVideoframeRate:" +
                    videoFrameRate + ",mVideoAngle:" + videoAngle);
        }

        if (DEBUG) {
            LogHelper.info(TAG, "[setParameters] mAudioBitrate:" + audioBitrate + ",mAudioSampleRate:" +
                    audioSampleRate + ",mAudioChannels:" + audioChannels + ",mAudioFormat:" + audioFormat + ",mVideoType:" + videoType);
        }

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
        // The do/while(false) block lets each failed step break straight to the return with -1.
        int result = -1;

        // prepare
        do {
            boolean bo;

            // The audio encoder is always set by the constructor; only the video encoder can be
            // null.
            if (videoEncoder == null) {
                result = -1;
                break;
            }

            //------init audio encoder-------
            bo = audioEncoder.configure(audioBitrate, audioSampleRate, audioChannels, audioFormat);
            // Audio is configured first; if it fails the video encoder is never configured.
            if (!bo) {
                LogHelper.error(TAG, "[prepare] initAudioEncoder failed .bo = " + bo);
                result = -1;
                break;
            }

            //------init video encoder-------
            bo = videoEncoder.configure(videoWidth, videoHeight, videoBitrate, videoFrameRate, videoType);
            // Uses the videoType stored by setParameters.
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
        // Null when no video encoder is bound, otherwise the encoder's input surface.
        return videoEncoder == null ? null : videoEncoder.getInputSurface();
    }


    /**
     * is recording
     *
     * @return true or false
     */
    public boolean isRecording() {
        return engine != null ? engine.isRecording() : false;
    }


    /**
     * is pause
     *
     * @return true or false
     */
    public boolean isPaused() {
        return engine != null ? engine.isPaused() : false;
    }


    /**
     * is encoding
     *
     * @return true or false
     */
    public boolean isEncoding() {
        return engine != null ? engine.isRecording() : false;
    }

    /**
     * is muted
     *
     * @return true or false
     */
    public boolean isMuted() {
        return engine != null ? engine.isPaused() : false;
    }

    /**
     * is ready
     *
     * @return true or false
     */
    public boolean isReady() {
        return engine != null ? engine.isPrepared() : false;
    }


    /**
     * get recorder state
     */

    public int getState() {
        // -1 when there is no engine.
        return engine != null ? engine.getStatus() : -1;
    }


    /**
     * pause recorder
     *
     * @return 0:success and others failure
     */
    public int pause() {
        boolean video = videoEncoder == null || videoEncoder.start();
        return 0;
    }


    /**
     * start recorder
     *
     * @return 0:success and others failure
     */
    final int startRecording() {
        // Package-private; RecordCallback.onPrepared calls it only after engine.prepare returned 0, and
        // audio capture is started before the engine.
        audioEncoder.start();
        return engine != null ? engine.start() : -1;
    }


    /**
     * stop recorder
     *
     * @return 0:success and others failure
     */
    public int stop(boolean wait) {

        LogHelper.info(TAG, "[stop]");
        // This stops audio capture and joins its threads before the engine is stopped, so capture
        // has ended by the time engine.stop runs.
        audioEncoder.stop();


        if (videoEncoder != null) {
            videoEncoder.stop();
        }

        // wait is handed straight to the engine; -1 when there is no engine.
        return engine != null ? engine.stop(wait) : -1;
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
        // Stops and waits first, then releases the encoders, then the engine.
        stop(true);
        audioEncoder.release();
        if (videoEncoder != null) {
            videoEncoder.release();
        }

        return engine != null ? engine.release() : -1;
    }


    public double getDuration() {
        return engine != null ? engine.getRecordingTime() : .0f;
    }

    public long getTimestamp() {
        // Reports the engine's getWriteBytes value, or 0 without an engine.
        return engine != null ? engine.getWriteBytes() : 0;
    }

}
