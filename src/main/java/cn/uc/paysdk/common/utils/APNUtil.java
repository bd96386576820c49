/*
 * Reads the active network and the system proxy settings to name the access point and to decide
 * whether requests should go through a proxy.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

/**
 * 接入点(APN)工具类
 */
public class APNUtil {

	/**
	 * 核心网络的接入方式：wifi，移动网络的APN名(小写)，无网络时为none
	 */
	public static String getApnName(Context context) {
		NetworkInfo info = NetWorkInfoUtil.getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String apn = info.getExtraInfo();
		String name = TextUtils.isEmpty(apn) ? info.getTypeName() : apn;
		return name == null ? "unknown" : name.toLowerCase();
	}

	/**
	 * 移动网络且接入点设置了代理时需要走代理
	 */
	public static boolean needSetProxy(Context context) {
		NetworkInfo info = NetWorkInfoUtil.getActiveNetworkInfo(context);
		// Wi-Fi and other non-mobile networks never need the proxy, even when a default host is
		// set.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& !TextUtils.isEmpty(getApnProxyIP(context));
	}

	/**
	 * 接入点的代理地址，没有时为null
	 */
	@SuppressWarnings("deprecation")
	public static String getApnProxyIP(Context context) {
		// Ignores context and returns the system-wide default proxy host.
		return Proxy.getDefaultHost();
	}

	/**
	 * 接入点的代理端口，没有时为80
	 */
	@SuppressWarnings("deprecation")
	public static int getApnPortInt(Context context) {
		int port = Proxy.getDefaultPort();
		// A port of zero or less, such as the -1 reported when no proxy is set, falls back to 80.
		return port > 0 ? port : 80;
	}
}
