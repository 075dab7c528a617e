/*
 * Writes captured PCM straight to the HardRecorder's engine, stamped with the current monotonic
 * time in milliseconds.
 */
package live;

class HardAudioListener implements AudioDataListener {
    final HardRecorder recorder;

    HardAudioListener(HardRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        recorder.engine.writeAudio(data, length, System.nanoTime() / 1000000);
    }
}
