/*
 * Joins a string map into one line of text: key=value pairs separated by a backtick, or key:value
 * pairs separated by "|". formatEntry does the second form for a single pair. A null or empty map
 * gives "", null values become empty text, pair order follows the map's iteration, and keys and
 * values are not escaped.
 */
package cn.uc.gamesdk.sa.util;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要为了将Map对象格式化为指定格式的数据，如将内部的KV数据连成字符串
 */
public class MapFormatter {
	static {
		fixHelper.fixfunc(new int[]{994, 1});
	}

	/**
	 * 将Map key=value`key=value连成字符串返回
	 * @param content Map数据
	 * @return key=value`key=value格式的字符串
	 */
	public static String joinKeyValuesBacktick(Map<String, String> content) {
		if ((content == null) || (content.isEmpty())) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (String key : content.keySet()) {
			String value = content.get(key);
			if (value == null) {
				value = "";
			}
			sb.append(key).append("=").append(value).append("`");
		}

		int size = sb.length();
		// Drops the trailing separator. For example, a=1 and b=null build "a=1`b=`", which becomes
		// "a=1`b=".
		sb.delete(size - 1, size);

		return sb.toString();
	}

	/**
	 * 格式化键/值
	 * 使用Map进行封装key:value的方式
	 * @param key 键值，请注意不要包括"|"，":"等特殊字符
	 * @param value 数值,请注意不要包括"|"，":"等特殊字符
	 * @return key:value格式的字符串
	 */
	public static String formatEntry(String key, String value) {
		HashMap<String, String> infoMap = new HashMap<String, String>(1);
		infoMap.put(key, value);
		// For example, ("k", "v") gives "k:v", and a null value gives "k:".
		return MapFormatter.joinKeyValuesPipe(infoMap);
	}

	/**
	 * 将Map key:value|key:value连成字符串返回
	 * @param content Map数据
	 * @return key:value|key:value格式的字符串
	 */
	public static String joinKeyValuesPipe(Map<String, String> content) {
		if ((content == null) || (content.isEmpty())) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (String key : content.keySet()) {
			String value = content.get(key);
			if (value == null) {
				value = "";
			}
			sb.append(key).append(":").append(value).append("|");
		}

		int size = sb.length();
		sb.delete(size - 1, size);

		return sb.toString();
	}

}
