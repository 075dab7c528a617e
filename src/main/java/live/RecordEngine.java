/*
 * Wraps a native recorder and keeps a Java-side status that decides which native calls run. The
 * constructor calls init, which starts a handler thread and passes a weak reference to
 * native_setup. Native code later calls postEventFromNative, which forwards events to that thread.
 * Callers go through prepare, start, the write methods, stop and release. A media receiver is
 * registered when start succeeds and unregistered by stop, and writeEncodedVideo polls free
 * storage so it can cut off disk writes.
 */
package live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.base.SoraApplication;

import live.camera.LiveUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public class RecordEngine implements ResultCodes {

	private final static String TAG = "ZC_JAVA_RecordEngine";
	
	/**
	 * Copied once at class load from JniLoader.debug; it gates the info-level logs.
	 */
	static boolean DEBUG = JniLoader.debug;

	/**
	 * Holds the native context, which is read and written only by native code; Java code here
	 * never touches it.
	 */
	private long mNativeContext; // accessed by native methods
    StatusListener mListener;
	private RecordHandler mEventHandler;
	/**
	 * 0 means idle; the other values are the ResultCodes constants set by prepare, start and stop.
	 */
	private int mStatus = 0;
	/**
	 * When true, writeEncodedVideo skips its storage check; set on low storage and by stop,
	 * cleared by prepare and start.
	 */
	private boolean mDiskFull;
	/**
	 * Counts encoded video writes since the last prepare or start, so that storage is checked on
	 * every tenth write.
	 */
	private long mWriteCount;
	private BroadcastReceiver mMediaReceiver;
	private boolean mReceiverRegistered;
	/**
	 * Caches the last native recording time so getRecordingTime can still report it after stop.
	 */
	private double mRecordingTime = 0;
	/**
	 * init runs first so the native context exists before setLogLevel; the log level is 1 when
	 * debug is on, else 0.
	 */
	public RecordEngine() {
		init();
		mReceiverRegistered = false;
		mMediaReceiver = new StorageReceiver(this);

		int log_level = JniLoader.debug ? 1: 0;
		setLogLevel(log_level);
	}

	/**
	 * Creates the local directory if needed, flattens device info into parallel key and value
	 * arrays and hands everything to native. A negative native result is returned unchanged and
	 * the status is left as it was. Any non-negative result becomes 0 and sets CODE_PREPARED. The
	 * current status is not checked first.
	 */
	public int prepare(String filePath, String params, int imgWidth,
			int imgHeight, int fps, int bps, int iframeInterval, int frequency,
			int imgFormat, int channels, int abps, int sampWidth, int maxDuration) {
		if (DEBUG) LogHelper.info(TAG, "[prepare] ");
		mRecordingTime = 0;
		File file = new File(params);
		// params is the local recording directory; "" means no local copy.
		if (params.length() > 0 && !file.exists()){
			file.mkdirs();
		}
		// Both arrays are sized from the map, so its nine entries give nine slots, and keys[i] and
		// values[i] stay paired because they are filled in the same iteration.
		Map<String, String> info = collectDeviceInfo();
		String[] keys = new String[info.size()];
		String[] values = new String[info.size()];
		int i = 0;
		Iterator<String> iterator = info.keySet().iterator();

		while (iterator.hasNext()) {
			keys[i] = iterator.next();
			values[i] = info.get(keys[i]);
			i++;
		}

		mWriteCount = 0;
		mDiskFull = false;
		int ret = native_prepareRecorder(filePath, params, imgWidth, imgHeight,
				fps, bps, iframeInterval, frequency,
				LiveUtils.normalizeFormat(imgFormat), channels, abps, sampWidth, maxDuration,
				keys, values);
		if (ret < 0) {
			LogHelper.error(TAG, "[prepare] native_prepareRecorder failed .res = " + ret);
		} else {
			mStatus = CODE_PREPARED;
			ret = 0;
		}

		return ret;
	}

	/**
	 * The phone entry joins brand, model and product with single spaces; the other values come
	 * from Build, Config, LiveUtils and the default time zone.
	 */
	private Map<String, String> collectDeviceInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("operation_system", "ExampleTV android ");
		map.put("operation_version", Config.VERSION_NAME);
		map.put("operation_phone", new StringBuilder()
				.append(android.os.Build.BRAND).append(" ")
				.append(android.os.Build.MODEL).append(" ")
				.append(android.os.Build.PRODUCT).toString());
		map.put("operation_baseband",
				LiveUtils.getBasebandVersion());
		map.put("operation_sdk_version",
				android.os.Build.VERSION.SDK_INT + "");
		map.put("operation_network", Config.NETWORK_TYPE
				+ " " + Config.PUSH_URL);
		map.put("operation_X264_P", Config.USER_ID);
		map.put("operation_X264_L", Config.STREAM_KEY);
		map.put("operation_timezone", TimeZone.getDefault()
				.getID());
		return map;
	}

	public boolean isIdle() {
		return mStatus == 0;
	}

	public boolean isPrepared() {
		return mStatus == CODE_PREPARED;
	}

	public boolean isRecording(){
		return mStatus == CODE_RECORDING;
	}
	
	public boolean isPaused(){
		return mStatus == CODE_PAUSED;
	}
	public boolean isStopped() {
		return mStatus == CODE_STOPPED;
	}

	public int getStatus() {
		return mStatus;
	}

	public int start() {
		if (DEBUG) LogHelper.info(TAG, "[start] mStatus:" + mStatus);
		int res = -1;
		// Native start is called only from the prepared state; otherwise -1 is returned. The media
		// receiver is registered, and the engine marked recording, only when native start returns 0.
		if (mStatus == CODE_PREPARED) {
			mWriteCount = 0;
			mDiskFull = false;
			res = native_startRecorder(SoraApplication.getInstance());
			if (res == 0) {
				registerMediaReceiver();
				mStatus = CODE_RECORDING;
			}
		}
		LogHelper.error(TAG, "[start] res = " + res);
		// Reset even when start fails, so no earlier session's time is reported.
		mRecordingTime = 0;
		return res;
	}

	/**
	 * The native stop runs only from recording or paused, and the status passes through
	 * CODE_STOPPING during that call. The receiver is unregistered and CODE_STOPPED is set in
	 * every case, so stop from idle returns -1 yet still marks the engine stopped.
	 */
	public int stop(boolean stopImmedate) {
		if (DEBUG) LogHelper.info(TAG, "[stop] mStatus:" + mStatus);
		int res = -1;
		if (mStatus == CODE_RECORDING || mStatus == CODE_PAUSED) {
			mStatus = CODE_STOPPING;
			res = native_stopRecorder(stopImmedate ? 1 : 0);
			// After stop, writeEncodedVideo no longer polls storage.
			mDiskFull = true;
		}
		unregisterMediaReceiver();
		LogHelper.error(TAG, "[stop] res = " + res);
		mStatus = CODE_STOPPED;
		return res;
	}

	public boolean isAvailable() {
		return true;
	}

	/**
	 * Synchronized and guarded by the flag, so repeated calls register only once; the filter
	 * covers media removed, eject and mounted for the file scheme.
	 */
	public synchronized void registerMediaReceiver() {
		if (!mReceiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			intentFilter.addDataScheme("file");
			SoraApplication.getInstance().registerReceiver(mMediaReceiver,
					intentFilter);
			mReceiverRegistered = true;
		}
	}

	public synchronized void unregisterMediaReceiver() {
		if (mReceiverRegistered) {
			SoraApplication.getInstance().unregisterReceiver(mMediaReceiver);
		}
		// Cleared even when nothing was registered.
		mReceiverRegistered = false;
	}

	/**
	 * stop(true) runs first; the status is reset to 0 before native_release, so getRecordingTime
	 * returns 0 afterwards.
	 */
	public int release() {
		if (DEBUG) LogHelper.info(TAG, "[release] mStatus:" + mStatus);
		stop(true);
		mStatus = 0;
		int res = native_release();
		if (DEBUG) LogHelper.info(TAG, "[release] res:" + res);

		return res;
	}

	/**
	 * Idle gives 0 and stopped gives the cached value; any other status queries native and caches
	 * the result.
	 */
	public double getRecordingTime() {
		if (mStatus == 0) {
			return 0;
		} else if (mStatus == CODE_STOPPED) {
			return mRecordingTime;
		}
		mRecordingTime = native_getRecordingTime();
		return mRecordingTime;
	}

	public int setLogLevel(int level) {
		return native_setLogLeave(level);
	}
	
	public void writeAudio(byte data[], int num, long timestamp) {
		native_writeAudio(data, num, timestamp);
	}

	public void writeVideo(byte data[], int num, int isKeyFrame,
			int entropyType) {
		native_writeVideo(data, num, isKeyFrame, entropyType);
	}

	public int writeEncodedAudio(byte data[], int num, long timestamp,
			int codecType) {
		return native_writeEncodecAudio(data, num, timestamp, codecType);
	}

	/**
	 * The check runs at counts 10, 20, 30 and so on; on low storage native_stopDiskRecorder(1) is
	 * called once and the flag set. The frame is still passed to native afterwards.
	 */
	public int writeEncodedVideo(byte data[], int num, long timestamp,
			int codecType) {
		if (!mDiskFull) {
			mWriteCount++;
			if ((mWriteCount % 10 == 0) && !LiveUtils.hasEnoughStorage()) {
				Log.i(TAG, "diskNotEnough is true");
				native_stopDiskRecorder(1);
				mDiskFull = true;
			}
		}
		return native_writeEncodecVideo(data, num, timestamp, codecType);
	}

	public long getWriteBytes() {
		return native_getWriteBytes();
	}

	public void setListener(StatusListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * The listener is set first, then the handler thread is started, then native_setup is called.
	 * The weak reference keeps native code from holding the engine strongly.
	 */
	void init() {
		
		setListener(new RecordEngineListener(this));
		HandlerThread thread = new HandlerThread("RecordEngine");
		thread.start();
		this.mEventHandler = new RecordHandler(this, this, thread.getLooper());
		native_setup(new WeakReference<RecordEngine>(this), SoraApplication.getInstance());
	}
	
	private native  int native_setup(Object record, Context context);
	private native  int native_setLogLeave(int level);
	private native  int native_startRecorder(Context context);
    private native  int native_stopRecorder(int fast);
    final native  int native_stopDiskRecorder(int fast);
    private native int native_prepareRecorder(String filePath, String params,
			int imgWidth, int imgHeight, int fps, int bps,
			int iframeInterval, int frequency, int imgFormat, int channels,
			int abps, int sampWidth, int maxDuration, String[] keys,
			String[] values);

    private native int native_release();

    private native double native_getRecordingTime();
    private native long native_getWriteBytes();
    /**
     * Called from native code with the weak reference. It returns early if the engine was
     * collected or has no handler. Otherwise it posts what, arg1, arg2 and obj as a message to the
     * handler thread.
     */
    private static void postEventFromNative(Object weakRecord, int what,
    		int arg1, int arg2, Object obj) {
    	RecordEngine record = (RecordEngine)((WeakReference)weakRecord).get();
    	LogHelper.error(TAG, "[postEventFromNative] what:" + what + ",arg1:" + arg1 + ",arg2:" + arg2 + ",c:" + record);
    	if (record == null) {
    		LogHelper.error(TAG, "[postEventFromNative] RecordEngine is null");
    		return;
    	}  
    	if (record.mEventHandler != null) {
    		Message m = record.mEventHandler.obtainMessage(what, arg1, arg2, obj);
    		record.mEventHandler.sendMessage(m);
    	} else {
    		LogHelper.error(TAG, "[postEventFromNative] mEventHandler is null");
    	}
    }

    private native int native_writeAudio(byte[] samples, int len, long timestamp);
    private native int native_writeVideo(byte[] yuvFrame, int len, int flipImg,
			int flipH);
	private native int native_writeEncodecAudio(byte[] samples, int len,
			long timestamp, int channels);
	private native int native_writeEncodecVideo(byte[] yuvFrame, int len,
			long timestamp, int isKeyFrame);

	static {
		// Runs at class initialization, so the libraries are loaded before any native method is
		// called.
		JniLoader.loadLibraries();
	}
}
