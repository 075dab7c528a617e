/*
 * Defines the output contract LogHelper delegates to: an init and release pair around per-level
 * tag-and-message writes, plus println for an explicit priority.
 */
package com.evmeto.lib.log;

/**
 * 日志输出器基础接口
 * 
 */
public interface LogPrinter {

	public void init();
	
	public void release();
	
	public void info(String tag, String msg);

	public void verbose(String tag, String msg);

	public void debug(String tag, String msg);

	public void warn(String tag, String msg);

	public void error(String tag, String msg);
	
	public void println(int priority, String tag, String msg);
}
