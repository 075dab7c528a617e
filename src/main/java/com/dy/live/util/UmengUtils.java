/*
 * Builds the start and stop event labels for camera and screen live streams, each shaped as "["
 * plus LogFileCleaner.getTimestampPrefix() plus "] " plus the event name, for example "[<prefix>]
 * screen_live_stop".
 */
package com.dy.live.util;

import com.evmeto.lib.util.LogFileCleaner;

public class UmengUtils {
	
	private static final String TAG = "ZC_JAVA_UmengUtils";
	
	public static String getCameraLiveStartEvent() {
		return "[" + LogFileCleaner.getTimestampPrefix() + "]" + " " + "camera_live_start";
	}
	
	public static String getCameraLiveStopEvent() {
		return "[" + LogFileCleaner.getTimestampPrefix() + "]" + " " + "camera_live_stop";
	}

	public static String getScreenLiveStartEvent() {
		return "[" + LogFileCleaner.getTimestampPrefix() + "]" + " " + "screen_live_start";
	}
	
	public static String getScreenLiveStopEvent() {
		return "[" + LogFileCleaner.getTimestampPrefix() + "]" + " " + "screen_live_stop";
	}

}
