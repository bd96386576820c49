/*
 * Reports free system memory, this process's heap use and overall CPU load as display strings with
 * units. CPU load comes from two samples of the aggregate /proc/stat line taken 360 ms apart.
 */
package cn.uc.paysdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class RuntimeSystemUtils {

	/**
	 * 系统剩余内存
	 */
	public static String getSysRamFreeMemSize(Context context) {
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(info);
		// availMem is in bytes, and dividing by 1024*1024 truncates; for example, 1610612736 bytes
		// gives "1536MB".
		long mem = info.availMem / (1024 * 1024);
		return mem + "MB";
	}

	/**
	 * 已用内存
	 */
	public static String getUsedMemorySize() {
		long usedMemSize = 0;
		try {
			Runtime run = Runtime.getRuntime();// 获取当前运行环境，来自java语言基础
			// Measures this process's Java heap, not system RAM: allocated heap minus its free
			// part, reported in whole KB.
			usedMemSize = run.totalMemory() - run.freeMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usedMemSize / 1024 + "KB";
	}

	/**
	 * 读取CPU信息
	 */
	public static String readCpuUsageRate() {
		String cpuUsable = "0";
		try {
			// 第一次采集CPU时间
			long idleCpuTime1 = 0, totalCpuTime1 = 0;
			RandomAccessFile rf = new RandomAccessFile("/proc/stat", "r");
			String load = rf.readLine();
			String[] toks = load.split(" +"); // Split on one or more spaces
			// The first line of /proc/stat is the aggregate cpu line. Index 4 is taken as idle
			// time; busy time sums indices 1 to 3 and 5 to 8.
			idleCpuTime1 = Long.parseLong(toks[4]);
			totalCpuTime1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

			// 休眠360毫秒
			try {
				// The delay between the two samples is the measuring window. An interrupted sleep
				// is ignored and only shortens that window.
				Thread.sleep(360);
			} catch (Exception e) {

			}
			rf.seek(0);
			load = rf.readLine();
			rf.close();
			toks = load.split(" +");
			// 第二次采集CPU时间
			long idleCpuTime2 = Long.parseLong(toks[4]);
			long totalCpuTime2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
					+ Long.parseLong(toks[8]);
			// Gives the busy share of all time elapsed between the samples. With a busy delta of
			// 90 and an idle delta of 270, 90*100/360 gives 25.00.
			float f = (float) (totalCpuTime2 - totalCpuTime1) * 100 / (totalCpuTime2 - totalCpuTime1 + idleCpuTime2 - idleCpuTime1);
			// Locale.CHINA keeps '.' as the decimal separator regardless of the device locale.
			cpuUsable = String.format(Locale.CHINA, "%.2f", f).toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return cpuUsable;
	}
}
