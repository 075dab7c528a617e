/*
 * Time helpers that format the current moment for a whole-hour UTC offset, format one fixed parsed
 * moment in a named zone with Chinese date units, force the JVM default zone to GMT+8, and return
 * epoch seconds as a string.
 */
package com.dy.live.util;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeUtils {

	protected static Format dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String formatNowAtOffset(int nOffset) {

		// Offsets outside -12..13 hours fall back to 0; otherwise the hours become milliseconds,
		// so 8 becomes 28,800,000.
		if (nOffset > 13 || nOffset < -12)
			nOffset = 0;

		nOffset = nOffset * 60 * 60 * 1000;

		TimeZone zone = null;

		String[] ids = TimeZone.getAvailableIDs(nOffset);

		if (ids.length == 0) {
			zone = TimeZone.getDefault();
		} else {
			// The first ID found for that raw offset is used only as the zone's name; the offset
			// alone drives formatting.
			zone = new SimpleTimeZone(nOffset, ids[0]);
		}

		SimpleDateFormat simpleDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		simpleDate.setTimeZone(zone);

		return simpleDate.format(new java.util.Date());
	}

	/**
	 * 
	 * @Title: formatChineseDate
	 * @Description: 将固定的时间点转换成指定时区的中文日期型字符串
	 * 
	 * @param tzStr
	 *            时区，空则为本地时区
	 */
	public static String formatChineseDate(String tzStr) throws Exception {

		// --假设 y年m月d日 h:m 的时刻为所要格式化的日期，其文本显示为：
		String tz = "2014/6/13 4:00";

		SimpleDateFormat psimple = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date now = psimple.parse(tz);// --转换为日期型

		// An empty tzStr keeps the local zone, and an ID that TimeZone.getTimeZone does not
		// recognize gives GMT.
		TimeZone zone = "".equals(tzStr) ? TimeZone.getDefault()
				: TimeZone.getTimeZone(tzStr); // --根据区域编码生成指定的时区

		SimpleDateFormat simpleDate = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");
		simpleDate.setTimeZone(zone); // --需要转换的时区

		return simpleDate.format(now);

	}

	public static void useGmt8TimeZone() {

		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

	}

	public static String getUnixTimestamp() {
		// This changes the default zone for the whole process, yet the returned seconds since the
		// epoch are the same in any zone.
		useGmt8TimeZone();
		return String.valueOf((new java.util.Date().getTime() / 1000));
	}

}
