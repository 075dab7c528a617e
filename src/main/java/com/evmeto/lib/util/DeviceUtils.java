/*
 * Collects device details for diagnostics: the text of /proc/cpuinfo plus cpu0's maximum
 * frequency, and every field of Build, Build.VERSION and Build.VERSION_CODES read by reflection.
 * Each collector logs its result through LogHelper at info level and also returns it, so LogHelper
 * must already hold a printer when these run.
 */
package com.evmeto.lib.util;

import android.os.Build;

import com.evmeto.lib.log.LogHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 设备信息工具类
 * 
 */
public class DeviceUtils {
	private static final String TAG = "DeviceUtils";
	/**
	 * CPU信息收集
	 */
	public static String getCpuInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("CPU_INFO:");
		// Read from /proc/cpuinfo
		try {
			BufferedReader cpuInfoReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			// Each line is kept with a trailing newline, so the output mirrors the file line by
			// line.
			while ((line = cpuInfoReader.readLine()) != null) {
				sb.append(line + "\n");
			}
			cpuInfoReader.close();
			// Read from /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq
			BufferedReader maxFreqReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			while ((line = maxFreqReader.readLine()) != null) {
				sb.append(line + "\n");
			}
			maxFreqReader.close();
		} catch (IOException e) {
			LogHelper.error(TAG, "CPU_INFO an error occured when collect crash info" + e.getMessage());
			e.printStackTrace();
		}
		LogHelper.info(TAG, sb.toString());
		return sb.toString();
	}

	/**
	 * BUILD信息收集
	 */
	public static String getBuildInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("BUILD_INFO:");
		sb.append(dumpStaticFields(Build.class));
		sb.append(dumpStaticFields(Build.VERSION.class));
		sb.append(dumpStaticFields(Build.VERSION_CODES.class));
		LogHelper.info(TAG, sb.toString());
		return sb.toString();
	}

	/**
	 * 静态属性收集具体方法
	 */
	public static String dumpStaticFields(Class clazz) {
		StringBuffer sb = new StringBuffer();
		// Each class starts a new line, e.g. "\nCLASSNAME:VERSION SDK_INT:19 RELEASE:4.4".
		sb.append("\nCLASSNAME:" + clazz.getSimpleName());
		for (Field field : clazz.getDeclaredFields()) {
			try {
				// setAccessible also opens private fields; get(null) reads a static field, and a
				// non-static field or a null value throws, leaving the name written with no value
				// after its colon.
				field.setAccessible(true);
				sb.append(" " + field.getName() + ":");
				sb.append(field.get(null).toString());
			} catch (Exception e) {
				LogHelper.errorWithThrowable("ZC_", "an error occured when collect crash info", e);
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
}
