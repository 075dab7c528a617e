/*
 * StatusListener whose start, stop, info and error callbacks only log when RecordEngine.DEBUG is
 * set.
 */
package live;

import com.evmeto.lib.log.LogHelper;

class RecordEngineListener implements StatusListener {

	final RecordEngine engine;

	RecordEngineListener(RecordEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onStart() {
		if (RecordEngine.DEBUG)
			LogHelper.info("ZC_JAVA_RecordEngine", "onStartRecorder ");
	}

	@Override
	public void onStop() {
		if (RecordEngine.DEBUG)
			LogHelper.info("ZC_JAVA_RecordEngine", "onStopRecorder");
	}

	/**
	 * Receives the message code as type, with arg1 and arg2 as what and extra, from RecordHandler
	 * for the codes it treats as info.
	 */
	@Override
	public void onInfo(int type, int what, int extra) {
		if (RecordEngine.DEBUG)
			LogHelper.info("ZC_JAVA_RecordEngine", "onInfo type:" + type + " what:" + what + ",extra:" + extra);
	}

	@Override
	public void onError(int what, int extra) {
		if (RecordEngine.DEBUG)
			LogHelper.info("ZC_JAVA_RecordEngine", "onError what:" + what + ",extra:" + extra);
	}
}
