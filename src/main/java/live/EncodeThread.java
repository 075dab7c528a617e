/*
 * Runs a VideoEncoder's encode loop on its own thread for as long as encoder.running stays true.
 * When encode(false) returns -1, the thread sleeps for the rest of the frame interval; -2 or -3
 * end the thread.
 */
package live;

import com.evmeto.lib.log.LogHelper;

class EncodeThread extends Thread {

	final VideoEncoder encoder;

	EncodeThread(VideoEncoder encoder) {
		this.encoder = encoder;
	}

	public void run() {
		int ret = 0;
		// Starting 100 ms in the past means the first -1 result causes no sleep whenever the
		// interval is under 100 ms.
		long startTime = System.currentTimeMillis() - 100L;
		// One frame period less 6 ms: at 30 fps, 1000/30 − 6 ≈ 27.3 ms.
		float frameIntervalMs = 1000.0f / encoder.frameRate - 6.0f;
		while (encoder.running) {
			if (encoder.running)
				ret = encoder.encode(false);
			if (ret == -1) {
				try {
					float diff = (float) (System.currentTimeMillis() - startTime);
					if (frameIntervalMs > diff) {
						long sleepTime = (long) (frameIntervalMs - diff);
						if (sleepTime > 0) {
							Thread.sleep(sleepTime);
						}
					}
				} catch (Exception e) {
					LogHelper.debug("ZC_EncoderVideo", "sleep error.");
				}
			} else if ((ret == -2) || (ret == -3)) {
				LogHelper.error("ZC_EncoderVideo", "ReadThread exit result:." + ret);
				return;
			}
			startTime = System.currentTimeMillis();
		}
	}
}
