/*
 * Nothing is muxed, encoded, written to disk or sent. A disk recording is only a flag, each write
 * adds its len to the byte count while a stream runs, and serverDied is the only way an error
 * event arises.
 */
package standin;


import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import live.RecordEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the native recorder libdyrecorder behind live.RecordEngine's native methods
 * (muxing the encoders' output and pushing it over RTMP). It sends nothing anywhere; it keeps the
 * native side's contract: its return codes, event 101 after a start and 102 after every stop,
 * posted through RecordEngine.postEventFromNative, and the count of bytes written since the
 * start (-1 while no stream runs). The data arrays are only read during the call.
 */
@Implements(value = RecordEngine.class, isInAndroidSdk = false)
public class ShadowRecordEngine {
    private static final int EVENT_STARTED = 101;
    private static final int EVENT_STOPPED = 102;

    private static volatile ShadowRecordEngine streamingEngine;
    private static volatile String streamUrl;

    private Object engineRef;
    private volatile boolean prepared;
    private volatile boolean streaming;
    private volatile boolean diskRecording;
    private volatile long startNanos;
    private final AtomicLong writtenBytes = new AtomicLong(-1);

    @Implementation
    protected int native_setup(Object weakThis, Context context) {
        engineRef = weakThis;
        return 0;
    }

    @Implementation
    protected int native_setLogLeave(int level) {
        return 0;
    }

    @Implementation
    protected int native_prepareRecorder(String filePath, String params, int imgWidth, int imgHeight,
            int fps, int bps, int iframeInterval, int frequency, int imgFormat, int channels, int abps,
            int sampWidth, int maxDuration, String[] keys, String[] values) {
        if (filePath == null || filePath.length() == 0 || imgWidth <= 0 || imgHeight <= 0) {
            return -1;
        }
        diskRecording = params != null && params.length() > 0;
        prepared = true;
        streamUrl = filePath;
        return 0;
    }

    @Implementation
    protected int native_startRecorder(Context context) {
        if (!prepared) {
            return -1;
        }
        writtenBytes.set(0);
        startNanos = System.nanoTime();
        streaming = true;
        streamingEngine = this;
        // As the native side does, 101 comes from its own thread once the connection stands.
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            post(EVENT_STARTED);
        }).start();
        return 0;
    }

    @Implementation
    protected int native_stopRecorder(int fast) {
        boolean wasStreaming = streaming;
        streaming = false;
        prepared = false;
        diskRecording = false;
        writtenBytes.set(-1);
        post(EVENT_STOPPED);
        return wasStreaming ? 0 : -1;
    }

    @Implementation
    protected int native_stopDiskRecorder(int reason) {
        diskRecording = false;
        return 0;
    }

    @Implementation
    protected int native_release() {
        streaming = false;
        prepared = false;
        diskRecording = false;
        writtenBytes.set(-1);
        return 0;
    }

    @Implementation
    protected double native_getRecordingTime() {
        return streaming ? (System.nanoTime() - startNanos) / 1e9 : 0;
    }

    @Implementation
    protected long native_getWriteBytes() {
        return writtenBytes.get();
    }

    @Implementation
    protected int native_writeAudio(byte[] samples, int len, long timestamp) {
        return write(len);
    }

    @Implementation
    protected int native_writeVideo(byte[] yuvFrame, int len, int flipImg, int flipH) {
        return write(len);
    }

    @Implementation
    protected int native_writeEncodecAudio(byte[] samples, int len, long timestamp, int type) {
        return write(len);
    }

    @Implementation
    protected int native_writeEncodecVideo(byte[] frame, int len, long timestamp, int type) {
        return write(len);
    }

    private int write(int len) {
        if (!streaming || len < 0) {
            return -1;
        }
        writtenBytes.addAndGet(len);
        return 0;
    }

    /** The address of the stream last prepared. */
    public static String streamUrl() {
        return streamUrl;
    }

    /** The RTMP server of the running stream goes away: the native side reports error -100. */
    public static void serverDied() {
        ReflectionHelpers.callStaticMethod(RecordEngine.class, "postEventFromNative",
                ClassParameter.from(Object.class, streamingEngine.engineRef),
                ClassParameter.from(int.class, 109),
                ClassParameter.from(int.class, -100),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null));
    }

    private void post(int what) {
        ReflectionHelpers.callStaticMethod(RecordEngine.class, "postEventFromNative",
                ClassParameter.from(Object.class, engineRef),
                ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null));
    }
}
