/*
 * Deletes files last modified at least one day ago, either the single file given or each direct
 * child of a directory; subdirectories are judged by their own timestamp and not descended into.
 * It also formats bracketed timestamps for log lines.
 */
package com.evmeto.lib.util;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地日志清理工具
 * 
 */
public class LogFileCleaner {
	
	private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss] ");
	public static String getTimestamp() {
		return dateFormatter.format(new Date());
	}
	
	public static String getTimestampPrefix() {
		// The formatter already ends in a space, so the prefix ends in two spaces.
		return String.format("%s ", getTimestamp());
	}
	
	public static void deleteOldFiles(String path) {
		Log.i("ZC_", "delete3DayDir:" + path);
		// Cutoff in seconds is now minus 86400; a file whose modification second is at or before
		// it counts as expired.
		long overage =  new Date().getTime() / 1000 -  60 * 60 * 24;
        File f = new File(path);
        if (f.isDirectory()) {
           File[] files = f.listFiles();
           for (int i = 0; i < files.length; i++) {
        	   deleteIfExpired(files[i], overage);
           }
        } else {
        	deleteIfExpired(f, overage);
        }
	}

	private static void deleteIfExpired(File file, long overage) {
		if (isExpired(file, overage)) {
			Log.i("ZC_", "delete file:" + file.getName());
			file.delete();
		}
	}

	private static boolean isExpired(File file, long overage) {
		// Both sides are whole seconds, so a file exactly 86400 seconds old is deleted.
		return (file.lastModified() / 1000) <= overage;
	}
    
	
}
