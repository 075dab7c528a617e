/*
 * Extends VideoEncoderCore with a background EncodeThread that starts only after the core has
 * started. stop clears running, joins the thread, then calls encode(true) once on the caller's
 * thread before stopping the core. release runs stop before releasing the core.
 */
package live;

import com.evmeto.lib.log.LogHelper;

import live.encoder.VideoEncoderCore;

public class VideoEncoder extends VideoEncoderCore {

	private static final String TAG = "ZC_EncoderVideo";
	boolean running = false;
	EncodeThread encodeThread;

	public VideoEncoder() {
	}
	
	
	@Override
	public boolean start() {
		// The thread starts only if the core has started.
		synchronized(this){
			if(super.start()){
				running = true;
				encodeThread = new EncodeThread(this);
				encodeThread.start();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean stop() {
		LogHelper.info(TAG, "[stop]");
		// Cleared before the lock is taken, so the thread's loop can end while stop waits for the
		// lock.
		running = false;
		synchronized (this) {
			if (encodeThread != null) {
				try {
					LogHelper.info(TAG, "[stop] join start");
					running = false;
					encodeThread.join();
					LogHelper.info(TAG, "[stop] join end");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				encodeThread = null;
			}
		}
		// Runs only after the join, so this final call never overlaps with encode calls from the
		// thread.
		encode(true);
		LogHelper.info(TAG, "[stop]  end");
		return super.stop();
	}
	
	public void release() {
		LogHelper.info(TAG, "[release] ");
		stop();
		super.release();
		LogHelper.info(TAG, "[release] end");
	}


}
