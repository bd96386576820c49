/*
 * Wraps ConnectivityManager.getActiveNetworkInfo and turns a null context or a missing service
 * into a null result. APNUtil shares this package-private lookup. The public checks map a missing
 * network to false or to an empty subtype name.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkInfoUtil {

	/**
	 * 当前活动网络，没有时为null
	 */
	static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用并已连接的网络
	 */
	public static boolean isNetworkAvailableAndConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Requires the network to be both available and connected, so a network that is still
		// connecting counts as unavailable.
		return info != null && info.isAvailable() && info.isConnected();
	}

	/**
	 * 移动网络的子类型名称(如LTE)，没有网络时为空串
	 */
	public static String getSubTypeName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || info.getSubtypeName() == null) {
			return "";
		}
		return info.getSubtypeName();
	}
}
