/*
 * Wraps the Umeng MobclickAgent SDK in static calls so screens can report page visits, session
 * resume and pause, and click-style events. init must run first: it turns on SDK debug logging and
 * switches off activity-based duration tracking, so pages are timed through onPageStart and
 * onPageEnd pairs instead. Both pause paths flush the collected data at once.
 */
package com.evmeto.lib.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * U-M友盟SDK分析代理类
 * 
 */
public class AnalyticsAgent {
	
	public static void init(Context context) {
		// 开启测试模式，打印logcat日志
		MobclickAgent.setDebugMode(true);
		// 页面时长统计页面跳转方式开启
		setDurationTrackEnabled(false);
		MobclickAgent.updateOnlineConfig(context);
	}

	/**
	 * 是否开启页面时长统计,页面跳转方式统计的页面不能使用该方法
	 */
	private static void setDurationTrackEnabled(boolean enable) {
		MobclickAgent.openActivityDurationTrack(enable);
	}

	/**
	 * 开始记录页面统计，并记录会话恢复
	 */
	public static void onPageStart(Context context, String pageName) {
		MobclickAgent.onPageStart(pageName);
		// Page and session are both started here, so a screen pairs this with onPageEnd rather
		// than also calling onResume and onPause.
		MobclickAgent.onResume(context);
	}

	/**
	 * 结束记录页面统计，记录会话暂停并立即发送数据
	 */
	public static void onPageEnd(Context context, String pageName) {
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
		MobclickAgent.flush(context);
	}

	/**
	 * 当开发者集成的程序有多个进程，且多个进程中都使用了U-M的SDK时，
	 * 请在有U-M服务的每个进程（除主进程外）的最后一个Activity退出时调用此方法通知服务保存数据。
	 * 否则，当程序被强制杀死，或因系统kill掉对应进程时有可能会丢失数据
	 */
	public static void onKillProcess(Context context) {
		MobclickAgent.onKillProcess(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
		// Flushing on every pause sends the collected data now rather than leaving it for a later
		// send.
		MobclickAgent.flush(context);
	}

	/**
	 * 记录事件触发的次数，例如某个按钮被点击的次数。
	 */
	public static void trackEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
	}

}
