/*
 * Reads version codes, version names, the target SDK level and install status of apps through
 * PackageManager, reads the top running activity, and opens the system package installer for an
 * APK file. Each query guards or catches its failure and returns a fallback instead: -1 or the
 * text "-1" for versions, "unKnown" for names, 0 for the target SDK, and false for install checks.
 * The two public installAPK overloads both go through one private method that builds the install
 * intent. The version-code overload for the current app passes the app's own package name to the
 * lookup by name.
 */
package cn.uc.paysdk.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

public class PackageUtil {

	/** 微信支付APP包名 **/
	public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
	/** 支付宝APP包名 **/
	public static final String ALIPAY_APP_PKG_NAME = "com.eg.android.AlipayGphone";
	/** QQ APP包名 **/
	public static final String QQ_APP_PKG_NAME = "com.tencent.mobileqq";
	/**
	 * Fallback returned by both version-code lookups when the context, path or package is missing
	 * or cannot be read.
	 */
	public static final int INVALID_VERSION_CODE = -1;
	private static final String TAG = "PackageUtil";

	/**
	 * <pre>
	 * 获取当前应用versionCode
	 * 异常返回-1
	 * </pre>
	 */
	public static int getPackageVersionCode(Context ctx) {
		// ctx must be non-null here, because getPackageName runs before the delegate's own null
		// check. A null context therefore throws instead of yielding -1.
		return getPackageVersionCodeByName(ctx, ctx.getPackageName());
	}
	
	/**
	 * 获取指定路径apk包的版本号.
	 * @return 失败返回-1
	 */
	public static int getPackageVersionCode(Context ctx ,String apkPath) {
		int versionCode = INVALID_VERSION_CODE;
		if (ctx != null && !TextUtils.isEmpty(apkPath)) {
			PackageManager pm = ctx.getPackageManager();
			// Parses the APK file itself rather than an installed package, so it works for a file
			// that is not installed. A missing or unparsable file gives null, and the result stays
			// -1.
			PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, 0);
			if (pkgInfo != null) {
				Log.d(TAG, "获取apk " + apkPath + "版本号成功 versionCode:"+pkgInfo.versionCode);
				versionCode = pkgInfo.versionCode;
			}
		}
		return versionCode;
	}

	/**
	 * <pre>
	 * 获取指定包名应用的versionCode，如果包名为""或其他未安装的应用名称将获取失败
	 * 异常返回-1
	 * </pre>
	 */
	public static int getPackageVersionCodeByName(Context ctx, String pkgName) {
		int versionCode = INVALID_VERSION_CODE ;
		try {
			if (ctx != null) {
				PackageManager pm = ctx.getPackageManager();
				// An unknown, empty or null name makes this throw, and the catch below turns that
				// into -1.
				PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
				if (pkgInfo != null) {
					versionCode = pkgInfo.versionCode;
				}
			}
		} catch (Exception ignored) {
		}
		return versionCode;
	}

	/**
	 * 获取包对应的应用程序版本名称
	 * @param context 上下文环境
	 * @param packageName 包名
	 * @return 获取失败返回-1
	 */
	public static String getPackageVersionName(Context context, String packageName) {
		// Failure is reported as the text "-1", not as a number. A found package that has no
		// version name returns its null versionName.
		String versionName = "-1";
		if (context != null && !TextUtils.isEmpty(packageName)) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
				if(pkgInfo!=null){
					versionName = pkgInfo.versionName;
				}
			} catch (Exception ignored) {
			}
		}
		return versionName;
	}
	
	/**
	 * <pre>
	 * 获取当前应用包名.
	 * </pre>
	 * 
	 * @return 包名
	 */
	public static String getPkgName(Context ctx) {
		String pkgName = "unKnown";
		try {
			pkgName = ctx.getPackageName();
		} catch (Exception ignored) {
		}
		return pkgName;
	}

	/**
	 * <pre>
	 * 获取当前应用的targetSdkVersion.
	 * </pre>
	 * 
	 * @return targetSdkVersion
	 */
	public static int getTargetSDKVersion(Context ctx) {
		int targetSdkVersion = 0;
		try {
			final PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetSdkVersion;
	}

	/**
	 * <pre>
	 * 获取栈顶Activity名称.
	 * </pre>
	 * 
	 * @return ActivityName
	 */
	public static String getTopActivity(Context ctx) {
		String topActivity = "unKnown";
		try {
			ActivityManager actMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> info = actMgr.getRunningTasks(1);
			// Only one task is requested, so index 0 is the foreground task. An empty list throws
			// and leaves "unKnown"; toShortString gives the "{package/class}" form.
			ActivityManager.RunningTaskInfo runningTaskInfo = info.get(0);
			topActivity = runningTaskInfo.topActivity.toShortString();
		} catch (Exception ignored) {
		}
		return topActivity;
	}

	public static void installAPK(Activity activity, String apkPath) {
		// This overload does not ask for a result, so the request code 0 is never used.
		installAPK(activity, apkPath, false, 0);
	}

	public static void installAPK(Activity activity, String apkPath, int requestCode) {
		installAPK(activity, apkPath, true, requestCode);
	}

	private static void installAPK(Activity activity, String apkPath, boolean isForResult, int requestCode) {
		if (activity == null || TextUtils.isEmpty(apkPath)) {
			return ;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		if (file.exists() && file.isAbsolute()) {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			try {
				if (isForResult) {
					activity.startActivityForResult(intent, requestCode);
				} else {
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				// Start failures, such as no activity handling the intent, are only logged, and
				// the caller gets no signal.
				Log.e(TAG, "安装APK "+apkPath+" 失败!  原因:"+e.toString());
			}
		}
	}
	
	/**
	 * 判断当前手机是否安装了指定包名为PkgName的应用
	 */
	public static boolean isPackageInstalled(Context context , String pkgName){
		boolean ret = false;
		if(context!=null && !TextUtils.isEmpty(pkgName)){
			try {
				PackageInfo pm = context.getPackageManager().getPackageInfo(pkgName, 0);
				// Compares the returned name with the requested one. A package that is not
				// installed throws, which gives false.
				ret = pm.packageName.equals(pkgName);
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;
	}
}
