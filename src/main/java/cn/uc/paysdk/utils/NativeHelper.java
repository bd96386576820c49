/*
 * Loads the SDK's native library once per process and runs its initialization. handleNativeInit
 * copies the library from assets to a private path, loads it, calls NativeApi.Initialize, and
 * turns the result code into success or failure log events. Any exception is caught and printed,
 * so callers never see a failure.
 */
package cn.uc.paysdk.utils;

import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.log.Logger;

import com.ali.fixHelper;

import java.io.File;

/**
 * 动态库辅助类
 * 
 */
public class NativeHelper {
	private static final String TAG = "NativeHelper";

	private static boolean sIsLoadNative = false;

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1708, 1 });
		initStatics();
	}

	private NativeHelper() {
	}

	/**
	 * 处理库初始化<br>
	 * 
	 * @param context
	 * @param bundle
	 */
	public static void handleNativeInit(Context context, Bundle bundle) {
		try {
			SDKLog.d(TAG, "sIsLoadNative=" + sIsLoadNative);
			String soPath = NativeApi.getSoFullPath(context);
			String targetSo = NativeApi.getLoadSDKPath();
			File soFile = new File(soPath);
			// A zero-length file at the target path is deleted so that it gets copied again.
			if (soFile.exists() && soFile.length() < 1) {
				soFile.delete();
			}
			// The flag keeps later calls from copying and loading again; it stays false if the
			// copy fails, so the next call retries.
			if (!sIsLoadNative) {
				boolean isOk = NativeApi.copyFileFromAssets(context, targetSo,
						soPath);
				if (isOk) {
					System.load(soPath);
					sIsLoadNative = true;
				}
			}

			int result = NativeApi.Initialize(context, bundle,
					context.getAssets(), context.getFilesDir().getAbsolutePath());
			// Codes -4 to -1 each mark a distinct failure and 0 marks success; any other value is
			// recorded only by the version event below.
			switch (result) {
			case -4:
				Logger.markFail("init",
						"init.init_format_invalid_error", CommonVars.GAME_ID);
				break;
			case -3:
				Logger.markFail("init",
						"init.init_data_invalid_error", CommonVars.GAME_ID);
				break;
			case -2:
				Logger.markFail("init", "init.init_decoder_error",
						CommonVars.GAME_ID);
				break;
			case -1:
				Logger.markFail("init", "init.pay_png_not_found",
						CommonVars.GAME_ID);
				break;
			case 0:
				Logger.markSuccess("init.load_png_and_decode_successful",
						CommonVars.GAME_ID);
				// 加载asset文件成功,并全部解码成功
				break;
			default:
				break;
			}
			if (result != 0) { // 初始化未成功
				SDKLog.w(TAG, "初始化动态库失败!");
				Logger.logEvent(TAG, "Shell", "PayPngVer", "version=0", true,
						CommonVars.GAME_ID);
			} else {
				Logger.logEvent(TAG, "Shell", "PayPngVer", "version=1", true,
						CommonVars.GAME_ID);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	static void initStatics() {
		sIsLoadNative = false;
	}
}
