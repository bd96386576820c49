/*
 * Queries the SIM through TelephonyManager for the line number, the serial number and the card
 * state.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfoUtil {

	private static String phoneNum;
	private static String providersName;

	public static String getNativePhoneNumber(Context context) {
		// The number is cached in a static field after the first lookup. A null result is not
		// cached, so later calls query the system again.
		if (context != null && phoneNum == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String NativePhoneNumber = null;
			NativePhoneNumber = tm.getLine1Number();
			phoneNum = NativePhoneNumber;
		}
		return phoneNum;
	}

	/**
	 * 获取SIM卡序列号
	 */
	public static String getSN(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	/**
	 * 是否安装SIM
	 */
	public static boolean isSimExist(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Every state other than absent, including unknown or locked states, counts as a SIM being
		// present.
		switch (tm.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
			return false;
		default:
			return true;
		}
	}

	/**
	 * SIM卡是否正常
	 */
	public static boolean isSimWorking(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getSimState()) {
		// Only the ready state counts as working; locked, absent or unknown states return false.
		case TelephonyManager.SIM_STATE_READY:
			return true;
		default:
			return false;
		}
	}
}
