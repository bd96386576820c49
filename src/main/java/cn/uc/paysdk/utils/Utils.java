/*
 * Static helpers for the payment entry. They check required Intent extras against a flat list of
 * triples, and clear stale files after the app is reinstalled over an older SDK. They also turn a
 * query-style pay string from JavaScript into Intent extras.
 */
package cn.uc.paysdk.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.common.utils.VersionUtil;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;

import com.ali.fixHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class Utils {
	/** 类名 */
	private static final String TAG = "Utils";

	private static final String IMAGE_PATH = "images/pay.png";

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 402, 1 });
	}

	private Utils() {
	}

	/**
	 * 检查传入的参数是否有效
	 * 
	 * @param intent
	 * @param list
	 * @return
	 */
	public static String checkInvalidParams(Intent intent, String moduleName,
			List<String> list) {
		// The list holds triples of extra key, display name and error code name; seven entries,
		// for example, give two triples, and the seventh entry is ignored.
		for (int counter = 0; counter < list.size() / 3; counter++) {
			String key = list.get(counter * 3);
			String name = list.get(counter * 3 + 1);
			String errCodeName = list.get(counter * 3 + 2);
			// A missing extra and an empty one are treated the same: the error code is logged and
			// the display name returned. A null result means every extra passed.
			if (!intent.hasExtra(key)) {
				Logger.markFail(moduleName, errCodeName, "");
				return name;
			}
			String value = intent.getStringExtra(key);
			if (TextUtils.isEmpty(value)) {
				Logger.markFail(moduleName, errCodeName, "");
				return name;
			}
			SDKLog.d(TAG, "检查参数是否为空->key:" + key + " name:" + name);
		}

		return null;
	}

	/**
	 * 处理替换安装<br>
	 */
	public static void handleReplaceInstall(Context context) {
		// The cached images/pay.png is always deleted first; the live entry.xml version then
		// decides what else is removed.
		String dexPath = context.getFilesDir().getAbsolutePath() + File.separator
				+ SDKUpgradeCtrl.ASSETS_UCPAYSDK;
		String xmlPath = dexPath + File.separator + SDKUpgradeCtrl.jarFoldername
				+ File.separator + SDKUpgradeCtrl.ENTRY_XML;

		String imagePath = context.getFilesDir().getAbsolutePath()
				+ File.separator + IMAGE_PATH;
		File file = new File(imagePath);
		if (file.exists()) {
			file.delete();
		}

		String version = SDKUpgradeCtrl.getEntryVersion(xmlPath);
		// With no live module version, only the native library file is deleted. When 4.8.0
		// compares greater than the stored version, for example 4.7.2, both the module folder and
		// the native library are removed; 4.8.0 or newer keeps both.
		if (TextUtils.isEmpty(version)) {
			SDKUpgradeCtrl.delete(NativeApi.getSoFullPath(context));
		} else {
			if (VersionUtil.versionCompare("4.8.0", version) > 0) {
				SDKUpgradeCtrl.delete(dexPath);
				SDKUpgradeCtrl.delete(NativeApi.getSoFullPath(context));
			}
		}
	}

	private static void translateCodeIntent(String string, Intent intent) {
		// Only exact key=value pairs are used: "a=b=c" splits into three parts and a bare "a" into
		// one, so both are ignored, as are unknown keys. order_id, prd_name and order_amt are
		// renamed, and prd_name is URL-decoded as UTF-8.
		String[] sts = string.split("\\=");
		if (sts.length == 2) {
			if (sts[0].equalsIgnoreCase("game_id"))
				intent.putExtra("game_id", sts[1]);
			else if (sts[0].equalsIgnoreCase("order_id"))
				intent.putExtra("cp_order_id", sts[1]);
			else if (sts[0].equalsIgnoreCase("user_id"))
				intent.putExtra("user_id", sts[1]);
			else if (sts[0].equalsIgnoreCase("prd_name")) {
				try {
					intent.putExtra("product_name",
							URLDecoder.decode(sts[1], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (sts[0].equalsIgnoreCase("order_amt"))
				intent.putExtra("order_amount", sts[1]);
			else if (sts[0].equalsIgnoreCase("notify_url"))// 支付完成通知
				intent.putExtra("notify_url", sts[1]);
			else if (sts[0].equalsIgnoreCase("attach_info"))
				intent.putExtra("attach_info", sts[1]);
		}
	}

	/**
	 * 翻译JS计费参数 <br>
	 * 
	 * @param payInfo
	 * @param intent
	 */
	public static void translateJSPayInfo(String payInfo, Intent intent) {
		if (!TextUtils.isEmpty(payInfo)) {
			// Pairs are separated by '&', and empty pieces, such as the one in "a=1&&b=2", are
			// skipped.
			String[] st = payInfo.split("\\&");
			for (String s : st) {
				if (!TextUtils.isEmpty(s)) {
					translateCodeIntent(s, intent);
				}
			}
		}
	}
}
