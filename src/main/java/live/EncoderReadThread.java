/*
 * Drain loop started by AudioEncoder.start that keeps calling encode(false) while the encoder's
 * reading flag is true.
 */
package live;

import com.evmeto.lib.log.LogHelper;

class EncoderReadThread extends Thread {
    final AudioEncoder encoder;

    EncoderReadThread(AudioEncoder encoder) {
        super();
        this.encoder = encoder;
    }

    @Override
    public void run() {
        int result = 0;
        while (encoder.reading) {
            if (encoder.reading) {
                result = encoder.encode(false);
            }

            // -1 means no output yet, so the loop waits 10 ms and retries; -2 or -3 end the
            // thread; any other result loops again at once.
            if (result == -1) {
                try {
                    sleep(10);
                    continue;
                } catch (Exception e) {
                    LogHelper.debug("ZC_EncoderAudio", "sleep error.");
                }
                continue;
            }

            if (result == -2 || result == -3) {
                LogHelper.error("ZC_EncoderAudio", "ReadThread exit result:." + result);
                break;
            }
        }
    }
}
