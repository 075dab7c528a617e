/*
 * Static logging front end that routes every call to one shared LogPrinter, here an
 * AndroidLogPrinter. init must run before any logging method, because the printer starts as null
 * and each method dereferences it. init also logs CPU and build details once through DeviceUtils.
 */
package com.evmeto.lib.log;

import android.content.Context;
import android.os.Environment;

import com.evmeto.lib.util.DeviceUtils;

/**
 * 日志输出入口
 * 
 */
public class LogHelper {
	
	public static final boolean DEBUG = true;
	public static final boolean RELEASE = false;
	
	private static LogPrinter printer = null;
    
	public static void init(Context context) {
		// Later init calls do nothing once a printer exists.
		if (printer == null) {
			printer = new AndroidLogPrinter();
			printer.init();
			// The printer is assigned before these calls because DeviceUtils logs through
			// LogHelper; running them earlier would reach a null printer.
			DeviceUtils.getCpuInfo();
			DeviceUtils.getBuildInfo();
		}
	}
    
	/**
	 * Gives the external storage root path only when the state is mounted, otherwise null.
	 */
	private static String getExternalLogDir() {
	   	String status=Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(status)) {
        	return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
	}
	
	
	public static void release() {
		printer.release();
	}
	
	public static void info(String tag, String msg) {
		printer.info(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		printer.verbose(tag, msg);
	}

	public static void debug(String tag, String msg) {
			printer.debug(tag, msg);
	}

	public static void warn(String tag, String msg) {
			printer.warn(tag, msg);
	}

	public static void error(String tag, String msg) {
			printer.error(tag, msg);
	}
	
	public static void errorWithThrowable  (String tag, String msg, Throwable throwable){
        // The throwable's message comes before msg, e.g. "timeout,fetch failed"; a throwable with
        // no message gives "null,fetch failed".
        printer.error(tag, throwable.getMessage() + "," + msg);
	}
}
