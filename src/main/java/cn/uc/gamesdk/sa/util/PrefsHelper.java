package cn.uc.gamesdk.sa.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 首选项辅助类
 * 用于存取配置文件
 */
public class PrefsHelper {
	/** 配置文件名称 */
	private static final String PREF_NAME = "cn.uc.gamesdk.pref";

	static {
		fixHelper.fixfunc(new int[]{962, 1});
	}

	/**
	 * 获取SharedPreference实例
	 * @return
	 */
	@SuppressLint("InlinedApi")
	public static SharedPreferences getPrefs() {
		// 0 is Context.MODE_PRIVATE.
		int mode = Context.MODE_PRIVATE;
    // MODE_MULTI_PROCESS exists only from API 11 (Honeycomb). It makes other processes reload the
    // file instead of relying on a cached copy.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      mode = Context.MODE_MULTI_PROCESS;
    }
		return AppContext.context.getSharedPreferences(PREF_NAME, mode);
	}

	/**
	 * 存储整形
	 * @param prefKey  key
	 * @param val val
	 */
	public static void put(String prefKey, int val) {
		// commit writes synchronously. Its boolean result is ignored in every put, so a failed
		// write goes unnoticed.
		getPrefs().edit().putInt(prefKey, val).commit();
	}

	/**
	 * 存储长整形
	 * @param prefKey key
	 * @param val   val
	 */
	public static void put(String prefKey, long val) {
		getPrefs().edit().putLong(prefKey, val).commit();
	}

	/**
	 * 存储boolean值
	 * @param prefKey  key
	 * @param val  val
	 */
	public static void put(String prefKey, boolean val) {
		getPrefs().edit().putBoolean(prefKey, val).commit();
	}

	/**
	 * 存储字符串
	 * @param prefKey key
	 * @param val val
	 */
	public static void put(String prefKey, String val) {
		getPrefs().edit().putString(prefKey, val).commit();
	}

	/**
	 * 缺省方式 读取整形
	 * @param prefKey key
	 * @param defVal 缺省值val
	 * @return
	 */
	public static int get(String prefKey, int defVal) {
		// SharedPreferences throws ClassCastException when the key holds another type. A value
		// stored with put(key, long) cannot be read with this int overload.
		return getPrefs().getInt(prefKey, defVal);
	}

	/**
	 * 缺省方式读取长整形
	 * @param prefKey
	 * @param defVal 缺省值
	 * @return
	 */
	public static long get(String prefKey, long defVal) {
		return getPrefs().getLong(prefKey, defVal);
	}

	/**
	 * 缺省方式 读取boolean值
	 * @param prefKey
	 * @param defVal 缺省值
	 * @return
	 */
	public static boolean get(String prefKey, boolean defVal) {
		return getPrefs().getBoolean(prefKey, defVal);
	}

	/**
	 * 缺省方式读取字符串
	 * @param prefKey
	 * @param defVal
	 * @return
	 */
	public static String get(String prefKey, String defVal) {
		return getPrefs().getString(prefKey, defVal);
	}

	/**
	 * 若key已有值(不为-1)则递增
	 * @param prefKey
	 */
	public static void incrementIfPresent(String prefKey) {
		// -1 serves as the absent marker, so a key holding -1 is also left unchanged.
		int val = PrefsHelper.get(prefKey, -1);
		if (val != -1) {
			PrefsHelper.put(prefKey, val + 1);
		}
	}

	/**
	 * 递增key
	 * @param prefKey
	 */
	public static void increment(String prefKey) {
		// A missing key starts from 0, so the first call stores 1. Integer.MAX_VALUE wraps to
		// Integer.MIN_VALUE.
		PrefsHelper.put(prefKey, PrefsHelper.get(prefKey, 0) + 1);
	}

	/**
	 * 判断是否包含key
	 * @param prefKey
	 * @return
	 */
	public static boolean contains(String prefKey) {
		return getPrefs().contains(prefKey);
	}

	/**
	 * 删除特定的key
	 * @param prefKey
	 */
	public static void remove(String prefKey) {
		getPrefs().edit().remove(prefKey).commit();
	}
	
}
