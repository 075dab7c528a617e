/*
 * Looks for signs of an emulator or an attached debugger and kills the app's own process when
 * killIfDebugged finds either. The emulator check looks for two device paths; the debugger check
 * asks Debug.isDebuggerConnected. isDebuggable reports the manifest's debuggable flag but plays no
 * part in the kill decision. Every check logs its outcome at info level.
 */
package com.evmeto.lib.util.antidebug;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.evmeto.lib.log.LogHelper;

import java.io.File;

/**
 * 动态反调试工具类
 * 
 */
public class AntiDebugChecker {
	
	public static AntiDebugChecker instance = null;
	private final static String TAG = "ZC_AntiDebug";
	
	private static String[] emulatorPipePaths = { "/dev/socket/qemud",
			"/dev/qemu_pipe" };
	
	private AntiDebugChecker() {
		
	}
	
	/**
	 * Creates the single instance on the first call and returns it afterwards.
	 */
	public static AntiDebugChecker getInstance() {
		if (instance == null) {
			instance = new AntiDebugChecker();
		}
		return instance;
	}
	
	/**
	 * 反调试特征检测
	 */
	public void killIfDebugged(Application context) {
		// The debugger check runs only when no pipe was found; the context argument is not used.
		if (hasEmulatorPipes() || isDebuggerAttached()) {
			killProcess();
		}
	}
	
	/**
	 * 检测虚拟机检测的特殊管道
	 */
	public boolean hasEmulatorPipes() {
		for (String path : emulatorPipePaths) {
			if (new File(path).exists()) {
				LogHelper.info(TAG, "[checkPipes] true");
				return true;
			}
		}
		LogHelper.info(TAG, "[checkPipes] false");
		return false;
	}

	/**
	 * 调试器检测
	 */
	public boolean isDebuggerAttached() {
		if (Debug.isDebuggerConnected()) {
			LogHelper.info(TAG, "[isDebuggerConnected] true");
			return true;
		} else {
			LogHelper.info(TAG, "[isDebuggerConnected] false");
			return false;
		}
	}
	
	/**
	 * 检测debug属性
	 */
	public boolean isDebuggable(Application context) {
		// Masks the flags so only the FLAG_DEBUGGABLE bit is compared.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
			LogHelper.info(TAG, "[isEnableDebug] true");
			return true;
		}
		LogHelper.info(TAG, "[isEnableDebug] false");
		return false;
	}
	
	public void killProcess() {
		// Kills the current process by its own pid, with no finishing of activities first.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
