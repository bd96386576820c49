/*
 * Thin facade over Logger that tags every message with the module "sdk_shell". Only e passes the
 * number and CommonVars.GAME_ID on; w and d drop the number argument.
 */
package cn.uc.paysdk.utils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.Logger;

import com.ali.fixHelper;

public class SDKLog {
	private static final String MODULE = "sdk_shell";

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1647, 1 });
	}

	public static void w(String clazz, int number, String msg) {
		Logger.w(clazz, MODULE, msg);
	}

	public static void w(String clazz, String msg) {
		Logger.w(clazz, MODULE, msg);
	}

	public static void d(String clazz, int number, String msg) {
		Logger.d(clazz, MODULE, msg);
	}

	public static void d(String clazz, String msg) {
		Logger.d(clazz, MODULE, msg);
	}

	public static void e(String clazz, int number, String msg) {
		Logger.e(clazz, MODULE, number, msg, CommonVars.GAME_ID);
	}

	/**
	 * Without a number, errors still carry CommonVars.GAME_ID.
	 */
	public static void e(String clazz, String msg) {
		Logger.e(clazz, MODULE, msg, CommonVars.GAME_ID);
	}
}
