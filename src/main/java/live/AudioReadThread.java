/*
 * Loop started by AudioCapturer.start that reads fixed-size chunks from the capturer's AudioRecord
 * and passes each positive-length read to the listener until isReading is cleared.
 */
package live;

import android.media.AudioRecord;

import com.evmeto.lib.log.LogHelper;

class AudioReadThread extends Thread {
    final AudioCapturer capturer;

    AudioReadThread(AudioCapturer audiocapturer) {
        super();
        capturer = audiocapturer;
    }

    @Override
    public void run() {
        if (AudioCapturer.debug) {
            LogHelper.info("ZC_AudioCapturer", "[ReadAudioData] run isReading:" + capturer.isReading);
        }
        // One buffer is reused for every read, so a listener must consume or copy the bytes before
        // returning.
        byte[] buffer = new byte[capturer.bufferSize];
        do {
            if (!capturer.isReading) {
                break;
            }

            int bufferReadResult = capturer.audioRecord.read(buffer, 0, capturer.bufferSize);
            // invalid-operation reads are skipped
            if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult && bufferReadResult > 0 && capturer.audioRecord != null) {
                capturer.listener.onAudioData(buffer, bufferReadResult);
            }
        } while (true);
    }
}
