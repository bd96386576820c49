/*
 * Null-tolerant helpers: isEmpty treats null like a zero-length string, and getPrefix turns a null
 * prefix into an empty one.
 */
package cn.uc.gamesdk.sa.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * @return null或长度为0时为true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 日志消息前缀
	 * @param prefix 前缀，null时为空串
	 * @return 前缀
	 */
	public static String getPrefix(String prefix) {
		return prefix == null ? "" : prefix;
	}
}
