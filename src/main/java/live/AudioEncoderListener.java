/*
 * Routes captured audio into the hardware encoder's input or, without hardware support, to
 * encodeAudio stamped with the current monotonic time in microseconds.
 */
package live;

import live.camera.LiveUtils;

class AudioEncoderListener implements AudioDataListener {
    final AudioEncoder encoder;

    AudioEncoderListener(AudioEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        if (LiveUtils.isAudioHardEncoderSupported()) {
            encoder.feedInput(data, length);
        } else {
            encoder.encodeAudio(data, length, System.nanoTime() / 1000);
        }
    }
}
