/*
 * Stand-in for Umeng analytics: the calls the app makes, doing nothing; it contacts nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * All methods are empty; Umeng's real agent records and reports these calls.
 */
public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void flush(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
