/*
 * Formats the current time with a DateFormatter pattern and returns the result as a String.
 */
package cn.uc.gamesdk.sa.util;

import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 按格式输出当前时间，格式支持DateFormatter的'f'(毫秒)
	 * @param pattern 日期格式
	 * @return 当前时间字符串
	 */
	public static String formatNow(String pattern) {
		return DateFormatter.format(pattern, new Date()).toString();
	}
}
