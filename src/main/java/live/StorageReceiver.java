/*
 * Stops the engine's disk recorder via native_stopDiskRecorder(0) when storage media is ejected or
 * removed; every received action is logged.
 */
package live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StorageReceiver extends BroadcastReceiver {

	final RecordEngine engine;

	StorageReceiver(RecordEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("ZC_JAVA_RecordEngine", "action:" + action);
		if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action)) {
			engine.native_stopDiskRecorder(0);
		}
	}
}
