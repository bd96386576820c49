/*
 * Reads the SIM operator code and maps a code or IMSI to one of the OPERATOR_ constants by its
 * country and network digits. It also restores an activity's declared screen orientation.
 */
package cn.uc.paysdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 手机运营商相关工具类
 */
public class PhoneInfoUtil {

	/** 未知运营商 */
	public static final int OPERATOR_UNKNOWN = 0;
	/** 中国移动 */
	public static final int OPERATOR_CHINA_MOBILE = 1;
	/** 中国联通 */
	public static final int OPERATOR_CHINA_UNICOM = 2;
	/** 中国电信 */
	public static final int OPERATOR_CHINA_TELECOM = 3;

	/**
	 * Only this country code is mapped; any other code gives OPERATOR_UNKNOWN.
	 */
	private static final String MCC_CHINA = "460";
	private static final List<String> MNC_MOBILE = Arrays.asList("00", "02", "04", "07", "08");
	private static final List<String> MNC_UNICOM = Arrays.asList("01", "06", "09");
	private static final List<String> MNC_TELECOM = Arrays.asList("03", "05", "11");

	/**
	 * SIM卡运营商代码(MCC+MNC，如46000)，读取失败时为空串
	 */
	public static String getOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 由以MCC+MNC开头的串(运营商代码或IMSI)得出运营商
	 * @return OPERATOR_CHINA_MOBILE、OPERATOR_CHINA_UNICOM、OPERATOR_CHINA_TELECOM，其他为OPERATOR_UNKNOWN
	 */
	public static int getOperatorByMnc(String imsi) {
		// At least five characters are needed: three country digits and a two-digit network code.
		if (TextUtils.isEmpty(imsi) || imsi.length() < 5 || !imsi.startsWith(MCC_CHINA)) {
			return OPERATOR_UNKNOWN;
		}
		// For a string starting "46001" this takes "01", which gives OPERATOR_CHINA_UNICOM;
		// "46012" matches no list and gives OPERATOR_UNKNOWN.
		String mnc = imsi.substring(3, 5);
		if (MNC_MOBILE.contains(mnc)) {
			return OPERATOR_CHINA_MOBILE;
		} else if (MNC_UNICOM.contains(mnc)) {
			return OPERATOR_CHINA_UNICOM;
		} else if (MNC_TELECOM.contains(mnc)) {
			return OPERATOR_CHINA_TELECOM;
		}
		return OPERATOR_UNKNOWN;
	}

	/**
	 * 恢复界面在清单中声明的屏幕方向
	 */
	public static void restoreScreenOrientation(Activity activity) {
		try {
			// The orientation declared in the manifest, read from the activity's ActivityInfo.
			int orientation = activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0).screenOrientation;
			// Requesting only when the values differ avoids a needless orientation request.
			if (activity.getRequestedOrientation() != orientation) {
				activity.setRequestedOrientation(orientation);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing ActivityInfo is printed, and the orientation is left unchanged.
			e.printStackTrace();
		}
	}
}
