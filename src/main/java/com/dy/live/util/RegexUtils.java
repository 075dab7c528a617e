/*
 * Static regular-expression helpers for counting and stripping matches, checking whole strings as
 * numbers, mobile numbers, emails or QQ-style numbers, testing whether text parses as a Long, and
 * mapping an 11-character mobile number's prefix to a carrier code. The validators all delegate to
 * matchesPattern, which compiles the expression again on every call and requires the entire input
 * to match.
 */
package com.dy.live.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

	/**
	 * 统计匹配正则表达式的字符出现的次数
	 */
	public static int countMatches(String re, String text) {

		Pattern p = Pattern.compile(re);
		Matcher m = p.matcher(text);
		int count = 0;
		// Counts non-overlapping matches, because each find resumes after the previous match; for
		// example "aa" in "aaaa" gives 2.
		while (m.find()) {
			count++;
		}

		return count;

	}

	/**
	 * 移除给定字符串中的匹配项
	 */
	public static String removeMatches(String regex, String text) {

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);

		StringBuffer sb = new StringBuffer();

		while (matcher.find()) {

			// An empty replacement drops each match while copying the text between matches, and
			// appendTail adds what follows the last one, so "\\s" on "a b c" yields "abc".
			matcher.appendReplacement(sb, "");
		}
		matcher.appendTail(sb);

		return sb.toString();

	}

	/**
	 * @Description: 用正则表达式 判断给定字符串 是否与正则表达式匹配
	 */
	public static boolean matchesPattern(String regex, String content) {

		Pattern pattern = Pattern.compile(regex);

		Matcher matcher = pattern.matcher(content);

		// matches() needs the whole input to match, so the validators below work without anchors.
		return matcher.matches();

	}

	/**
	 * 验证给定的手机号是否有效，是返回true，否返回false
	 * 
	 * @param mobiles
	 *            手机号码
	 */
	public static boolean isMobileNumber(String mobiles) {

		return matchesPattern("^(13[0-9]|147|15[^4]|18[0-9])\\d{8}$", mobiles);
	}

	/**
	 * 验证给定的邮箱是否有效，是返回true，否返回false
	 * 
	 * @param email
	 *            邮箱地址
	 */
	public static boolean isEmail(String email) {

		return matchesPattern(
				"^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
				email);
	}

	/**
	 * 验证给定的字符串是否只由数字组成，是返回true，否返回false
	 * 
	 * @param content
	 *            要验证的字符串
	 */
	public static boolean isNumeric(String content) {

		// The * quantifier means an empty string also counts as numeric.
		return matchesPattern("[0-9]*", content);
	}

	/**
	 * 验证给定的QQ号码是否有效，是返回true，否返回false
	 * 
	 * @param number
	 *            QQ号码
	 */
	public static boolean isQqNumber(String number) {
		return matchesPattern("\\d{5,11}", number);
	}

	public static boolean isLong(String longstr) {
		boolean result = false;
		try {
			// Any text that Long cannot parse, such as "12a" or a value beyond the long range,
			// reaches the catch and returns false.
			Long.valueOf(longstr).longValue();
			result = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据手机号前三位返回运营商代码；号码为null或去空格后不是11位则返回-1，前缀未知则返回0.
	 */
	public static int getMobileCarrier(String mobile) {

		int carrier = 0; // 运营商代码，-1=不是11位号码，0=未知运营商，1=移动，2=联通，3=电信

		if (mobile == null || mobile.trim().length() != 11) {
			carrier = -1;
		} else {
			// The three prefix sets below do not overlap, so at most one branch assigns; "
			// 13812345678 " trims to 11 characters and gives 1, while "17012345678" stays 0.
			String headprefix = mobile.trim().substring(0, 3);

			if (headprefix.equals("134") || headprefix.equals("135")
					|| headprefix.equals("136") || headprefix.equals("137")
					|| headprefix.equals("138") || headprefix.equals("139")
					|| headprefix.equals("147") || headprefix.equals("150")
					|| headprefix.equals("151") || headprefix.equals("152")
					|| headprefix.equals("157") || headprefix.equals("158")
					|| headprefix.equals("159") || headprefix.equals("182")
					|| headprefix.equals("183") || headprefix.equals("184")
					|| headprefix.equals("187") || headprefix.equals("188")) {
				carrier = 1;
			}

			if (headprefix.equals("130") || headprefix.equals("131")
					|| headprefix.equals("132") || headprefix.equals("155")
					|| headprefix.equals("156") || headprefix.equals("185")
					|| headprefix.equals("186")) {
				carrier = 2;
			}

			if (headprefix.equals("133") || headprefix.equals("153")
					|| headprefix.equals("180") || headprefix.equals("181")
					|| headprefix.equals("189")) {
				carrier = 3;
			}
		}
		return carrier;
	}

}
