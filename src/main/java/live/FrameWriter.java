package live;

/**
 * Receives encoded frames. Codec config bytes are stored and read apart from the frames.
 */
public interface FrameWriter {
	int writeFrame(byte[] data, int size, long timestamp, int frameType);

	void setCodecConfig(byte[] config);

	byte[] getCodecConfig();

	void flush();

}
