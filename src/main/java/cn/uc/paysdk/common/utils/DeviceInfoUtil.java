/*
 * Reads device identifiers and the model name. Each identifier getter catches any exception, such
 * as a missing permission, and returns an empty string. It also maps a null value to an empty
 * string.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类，读取失败(无权限等)时返回空串
 */
public class DeviceInfoUtil {

	public static String getMACAddress(Context context) {
		try {
			// The Wi-Fi service is taken from the application context rather than from the
			// caller's context.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备型号 : nexus 4
	 */
	public static String getPhoneStyle(Context context) {
		// Context is not used; the value comes from Build.
		return Build.MODEL;
	}

	@SuppressWarnings("deprecation")
	public static String getIMEICode(Context context) {
		try {
			String imei = getTelephonyManager(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSICode(Context context) {
		try {
			String imsi = getTelephonyManager(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
