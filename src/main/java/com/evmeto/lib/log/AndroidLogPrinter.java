/*
 * Implements LogPrinter by passing each level straight to android.util.Log with the same tag and
 * message; it keeps no state, so init and release have nothing to do.
 */
package com.evmeto.lib.log;

import android.util.Log;

/**
 * 基于Android系统的日志输出器
 * 
 */
public class AndroidLogPrinter implements LogPrinter {
	
	@Override
	public void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * priority takes the android.util.Log level constants, for example Log.DEBUG.
	 */
	@Override
	public void println(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void release() {
		
	}
}
