/*
 * Records microphone PCM through an AudioRecord and hands each chunk it reads to an
 * AudioDataListener from a background AudioReadThread. init creates or recreates the recorder and
 * fixes the read size. start begins recording and spawns the reader. stop clears isReading, joins
 * the reader and releases the recorder. The reader uses the package-visible fields audioRecord,
 * bufferSize, isReading and listener directly, so init must succeed and a listener must be set
 * before start.
 */
package live;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evmeto.lib.log.LogHelper;

public class AudioCapturer {
    private static final String TAG = "ZC_AudioCapturer";
    static boolean debug = Config.DEBUG;
    /**
     * Size in bytes of each read passed to the listener; init stores it in bufferSize after sizing
     * the record buffer from the platform minimum.
     */
    private static final int BUFFER_SIZE = 2048;
    // ----------------
    // audio
    // ----------------
    AudioRecord audioRecord;
    int bufferSize = 0;
    AudioDataListener listener;


    private Thread thread;
    boolean isReading = false;

    /**
     * Returns 0 on success, or -1 when the new AudioRecord does not reach STATE_INITIALIZED;
     * audioRecord is then left null, so start does nothing.
     */
    public int init(int sampleRateInHz, int channelConfig, int audioFormat) {
        int result = 0;

        synchronized (this) {
            if (audioRecord != null) {
                // On re-init the old recorder is stopped and released before it is replaced.
                audioRecord.stop();
                audioRecord.release();
            }

            bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);

            if (debug) {
                LogHelper.info(TAG, "bufferSizeInBytes:" + bufferSize);
            }

            int maxJitter = bufferSize;

            maxJitter *= 2;
            // record buffer: twice the minimum, or rounded up to whole reads when the minimum exceeds one read
            int recordBufferSize = BUFFER_SIZE < bufferSize ? (bufferSize / BUFFER_SIZE + 1) * BUFFER_SIZE
                    * 2 : maxJitter;

            // Example: a minimum of 3000 bytes gives (3000/2048+1)*2048*2 = 8192 bytes of record
            // buffer, while a minimum of 1000 gives 2000; in both cases later reads use 2048
            // bytes.
            bufferSize = BUFFER_SIZE;

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, recordBufferSize);

            if (audioRecord != null) {
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord = null;
                    result = -1;
                }
            }

        }
        return result;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void start() {
        synchronized (this) {
            if (debug) {
                LogHelper.info(TAG, "[startRecorder] isReading:" + isReading);
            }

            if (audioRecord == null) {
                return;
            }
            if (!isReading) {

                isReading = true;
                audioRecord.startRecording();
                thread = new AudioReadThread(this);
                thread.start();
            }
        }
    }

    public void stop() {

        if (debug) {
            LogHelper.info(TAG, "[stopRecorder]:");
        }

        synchronized (this) {

            if (thread != null) {
                try {
                    // The flag is cleared before join so the reader's loop can see it and exit,
                    // and the recorder is released only after the join.
                    isReading = false;
                    thread.join();
                    thread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (audioRecord != null) {

                audioRecord.stop();

                audioRecord.release();

                audioRecord = null;
            }
        }

        if (debug) {
            LogHelper.info(TAG, "[stopRecorder] end");
        }
    }

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }
}
