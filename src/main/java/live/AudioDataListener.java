/*
 * Receives each chunk of captured audio bytes with its valid length.
 */
package live;

public interface AudioDataListener {
    void onAudioData(byte[] audioSegData, int audioSegDataSize);
}
