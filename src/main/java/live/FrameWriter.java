package live;

/**
 * Receives encoded frames. Input frames for a byte-array encoder are taken from it and handed back.
 */
public interface FrameWriter {
	int writeFrame(byte[] data, int size, long timestamp, int frameType);

	void releaseFrame(byte[] frame);

	byte[] takeFrame();

	void onPrepared();

}
