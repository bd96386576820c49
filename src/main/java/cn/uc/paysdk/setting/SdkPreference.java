/*
 * Wraps one private SharedPreferences file that holds SDK payment settings: per-order MD5 strings
 * for the start and the end of an odex file, a reset-UI int and a project string. Every accessor
 * lazily calls init, which opens the file through the application context of CommonVars.context,
 * and every setter writes synchronously with commit. getEditor is the exception: it returns null
 * until some other call has opened the file.
 */
package cn.uc.paysdk.setting;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.paysdk.common.CommonVars;

import com.ali.fixHelper;

/**
 * sdk.jar内部使用的属性类，记录一些支付逻辑相关的参数。
 */
public class SdkPreference {
	private static final String CLASS_NAME = "SdkPreference";

	private static final String PREF_UCGAME_SDK_NAME = "cn.uc.paysdk.pref";

	private static final String PREF_ODEX_SUFFIX_MD5 = "cn.uc.paysdk.dex.suffix.md5";

	private static final String PREF_ODEX_PERFIX_MD5 = "cn.uc.paysdk.dex.perfix.md5";

	/** 重置皮肤PREF */
	private static final String PREF_RESET_UI = "cn.uc.paysdk.resetui";
	
	/** rex_proj */
	private static final String PREF_REX_PROJ = "cn.uc.paysdk.rexProj";

	private static SharedPreferences _sdkPref = null;

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 122, 1 });
		initStatics();
	}

	/**
	 * Resets the cached handle so the next access reopens the file; it is called from the static
	 * initializer.
	 */
	static void initStatics() {
		_sdkPref = null;
	}

	public synchronized static void clearData() {
		if (_sdkPref == null) {
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.clear();
		editor.commit();
	}

	public static SharedPreferences.Editor getEditor() {
		if (_sdkPref == null) {
			return null;
		}
		return _sdkPref.edit();
	}

	public static String getODexPerfixMd5(String orderid) {
		if (_sdkPref == null) {
			init();
		}
		// Keys are per order, so order "A1" uses the prefix key plus ".A1" and each order keeps
		// its own hash; a missing key reads as an empty string.
		String odexMd5Key = PREF_ODEX_PERFIX_MD5 + "." + orderid;
		return _sdkPref.getString(odexMd5Key, "");
	}

	public static String getODexSuffixMd5(String orderid) {
		if (_sdkPref == null) {
			init();
		}
		String odexMd5Key = PREF_ODEX_SUFFIX_MD5 + "." + orderid;
		return _sdkPref.getString(odexMd5Key, "");
	}

	public static int getResetUI() {
		if (_sdkPref == null) {
			init();
		}
		// Reads 0 when the value was never set.
		return _sdkPref.getInt(PREF_RESET_UI, 0);
	}
	
	public static String getRexProj() {
		if (_sdkPref == null) {
			init();
		}
		return _sdkPref.getString(PREF_REX_PROJ, "");
	}

	/**
	 * Synchronized and re-checked so that concurrent callers open the file only once; if the
	 * application context is null, the handle stays null and the caller's next use of _sdkPref
	 * throws.
	 */
	private synchronized static void init() {
		if (_sdkPref == null) {
			Context context = CommonVars.context.getApplicationContext();
			if (context != null) {
				_sdkPref = context.getSharedPreferences(PREF_UCGAME_SDK_NAME,
						Context.MODE_PRIVATE);
			}
		}
	}

	public synchronized static void setODexPerfixMd5(String orderid, String md5) {
		if (_sdkPref == null) {
			init();
		}
		SharedPreferences.Editor pref = _sdkPref.edit();
		String odexMd5Key = PREF_ODEX_PERFIX_MD5 + "." + orderid;
		pref.putString(odexMd5Key, md5);
		pref.commit();
	}

	public synchronized static void setODexSuffixMd5(String orderid, String md5) {
		if (_sdkPref == null) {
			init();
		}
		SharedPreferences.Editor pref = _sdkPref.edit();
		String odexMd5Key = PREF_ODEX_SUFFIX_MD5 + "." + orderid;
		pref.putString(odexMd5Key, md5);
		pref.commit();
	}

	public synchronized static void setResetUI(int value) {
		if (_sdkPref == null) {
			init();
		}
		SharedPreferences.Editor pref = _sdkPref.edit();
		pref.putInt(PREF_RESET_UI, value);
		pref.commit();
	}

	public synchronized static void setRexProj(String rexproj) {
		if (_sdkPref == null) {
			init();
		}
		SharedPreferences.Editor pref = _sdkPref.edit();
		pref.putString(PREF_REX_PROJ, rexproj);
		pref.commit();
	}
}
