/*
 * Reports the OS release, the SDK level, this app's version name and the screen size; only the
 * version name and the resolution use the context.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 系统信息工具类
 */
public class SystemInfoUtil {

	/**
	 * 系统版本号 : 5.0.0
	 */
	public static String getSysVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 系统SDK版本号，如android 5.0对应21
	 */
	public static String getSDKVersion(Context context) {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * 当前应用的版本名
	 */
	public static String getVersionName(Context context) {
		return PackageUtil.getPackageVersionName(context, context.getPackageName());
	}

	/**
	 * 屏幕分辨率，如 1080x1920
	 */
	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first in the current orientation, so a phone gives 1080x1920 in portrait and
		// 1920x1080 in landscape.
		return dm.widthPixels + "x" + dm.heightPixels;
	}
}
