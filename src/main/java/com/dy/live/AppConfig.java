package com.dy.live;

/**
 * 构建配置
 */
public final class AppConfig {
	/**
	 * 调试模式
	 */
	public static final boolean DEBUG = false;
	/**
	 * versionName
	 */
	public static final String VERSION_NAME = "1.2.1";
	/**
	 * versionCode
	 */
	public static final int VERSION_CODE = 121;
	/**
	 * 渠道
	 */
	public static final String CHANNEL = "market";
	/**
	 * "debug","release"
	 */
	public static final String BUILD_TYPE = "release";
	/**
	 * 应用包名
	 */
	public static final String PACKAGE_NAME = "com.example.recorder";
}
