/*
 * Gives the asset path of the native library for the device's CPU ABI and the files-directory path
 * it is copied to. It also copies asset files and declares the JNI entry point Initialize.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 支付动态库(so)的路径、释放与JNI入口
 */
public class NativeApi {

	private static final String SO_NAME = "libucpaysdk.so";
	private static final String SO_FOLDER = "libs";
	private static final String ASSETS_FOLDER = "UCPaySDK";

	/**
	 * 释放到应用私有目录后的so路径
	 */
	public static String getSoFullPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator + SO_FOLDER + File.separator + SO_NAME;
	}

	/**
	 * assets中当前CPU架构的so路径
	 */
	@SuppressWarnings("deprecation")
	public static String getLoadSDKPath() {
		// With CPU_ABI "arm64-v8a" this is "UCPaySDK/libs/arm64-v8a/libucpaysdk.so".
		return ASSETS_FOLDER + "/" + SO_FOLDER + "/" + Build.CPU_ABI + "/" + SO_NAME;
	}

	/**
	 * 将assets中的文件复制到目标路径
	 * @return 复制成功为true，assets中没有该文件或写入失败为false
	 */
	public static boolean copyFileFromAssets(Context context, String assetPath, String destPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetPath);
			File dest = new File(destPath);
			// A destPath without a parent makes getParentFile null; the resulting exception is
			// caught and false is returned.
			dest.getParentFile().mkdirs();
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			// The result is decided before finally closes the streams; a close failure is only
			// printed, and true is still returned.
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 动态库入口：读取assets中的支付数据并解码
	 * @return 0成功，-1文件不存在，-2解码器错误，-3数据无效，-4格式无效
	 */
	public static native int Initialize(Context context, Bundle bundle, AssetManager assetManager, String filesDir);
}
