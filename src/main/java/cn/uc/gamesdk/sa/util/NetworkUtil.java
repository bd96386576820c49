/*
 * Names the current network for log lines: "none" when the context, the connectivity service or a
 * connected network is missing, "wifi" for Wi-Fi, and otherwise the network's extra info or type
 * name in lower case.
 */
package cn.uc.gamesdk.sa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil {

	/**
	 * 当前网络名称：wifi，移动网络的APN名(小写)，无网络时为none
	 * @param context 上下文，为null时为none
	 * @return 网络名称
	 */
	public static String getApnName(Context context) {
		if (context == null) {
			return "none";
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String apn = info.getExtraInfo();
		// An empty extra info falls back to the type name, so MOBILE becomes "mobile".
		String name = StringUtil.isEmpty(apn) ? info.getTypeName() : apn;
		return name == null ? "unknown" : name.toLowerCase();
	}
}
