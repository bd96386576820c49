/*
 * Reports free and total space of storage paths via StatFs, total RAM from /proc/meminfo, and
 * whether external storage is mounted and writable. The context-based and SD-card helpers resolve
 * a directory and pass its path to getFileAvailableSize. That method returns 0 when the path
 * cannot be measured.
 */
package cn.uc.paysdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class StorageUtil {

	/**
	 * 获取SDCard可用空间
	 */
	public static long getAvailableSdCardSize() {
		if (!isSDCardAvaliable()) {
			return 0;
		}
		return getFileAvailableSize(Environment.getExternalStorageDirectory().getPath());
	}

	/**
	 * 获取外部存储（应用包名内）的可用大小
	 */
	public static long getExternalStorageAvaliableSize(Context cxt) {
		File f = cxt.getExternalFilesDir(null);
		// A null directory means external storage is unavailable, so 0 is returned.
		if (f == null || !f.exists()) {
			return 0;
		} else {
			return getFileAvailableSize(f.getAbsolutePath());
		}
	}

	/**
	 * 获取Fs可用空间
	 */
	@SuppressLint("NewApi")
	public static long getFileAvailableSize(String path) {
		long resultSize = 0;
		String sdcard = path;
		try {
			StatFs statFs = new StatFs(sdcard);
			// Before API 18 only the int-based block getters exist. The long blockSize widens the
			// product to long, so it does not overflow.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				long blockSize = statFs.getBlockSize();
				resultSize = statFs.getAvailableBlocks() * blockSize;
			} else {
				resultSize = statFs.getAvailableBytes();
			}
		} catch (Exception e) {
		}
		return resultSize;
	}
	
	/**
	 * 获取Fs总的空间
	 */
	@SuppressLint("NewApi")
	public static long getFileTotalSize(String path) {
		long resultSize = 0;
		String sdcard = path;
		try {
			StatFs statFs = new StatFs(sdcard);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				long blockSize = statFs.getBlockSize();
				resultSize = statFs.getBlockCount() * blockSize;
			} else {
				resultSize = statFs.getTotalBytes();
			}
		} catch (Exception e) {
		}
		return resultSize;
	}

	/**
	 * 获取内部存储（应用包内）可用大小
	 */
	public static long getInternalStorageAvaliableSize(Context cxt) {
		return getFileAvailableSize(cxt.getFilesDir().getAbsolutePath());
	}

	public static String getRamSize() {
		String result = "";
		FileReader fr = null;
		long initial_memory = 0L;
		try {
			fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			String line = reader.readLine();
			// The first line holds the total, e.g. "MemTotal: 2048000 kB". Token 1 is the kB
			// figure, which is converted to bytes so that formatSize yields "2000MB".
			line = line.split("\\s+")[1];
			initial_memory = Long.valueOf(line).longValue() * 1024L;
			reader.close();
			result = formatSize(initial_memory);
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * 格式化数值
	 */
	public static String formatSize(long size) {
		String suffix = null;
		// Divides at most twice with truncation, so units stop at MB. For example, 500 gives "500"
		// with no unit, and 1536 gives "1KB".
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	/**
	 * 判断SDCard是否存在且可写
	 */
	public static boolean isSDCardAvaliable() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			// Being mounted is not enough; the directory must also be writable.
			return path.canWrite();
		} else {
			return false;
		}
	}

}
