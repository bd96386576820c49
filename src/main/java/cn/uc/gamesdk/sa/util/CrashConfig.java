/*
 * Constants for crash-log collection: a collector class name and an on/off mode. DEFAULT_MODE
 * equals MODE_DISABLED, so collection is off unless another mode is chosen.
 */
package cn.uc.gamesdk.sa.util;

import com.ali.fixHelper;

/**
 * 应用crash捕获相关常量
 */
public class CrashConfig {
	/** 当前崩溃日志收集模块类名 */
	public final static String CRASH_COLLECTOR_CLASS = "cn.uc.gamesdk.stat.crash.collector";
	
	/** 禁用模式,不收集崩溃日志 */
	public final static int MODE_DISABLED = 0x00000000;
	
	/** 收集模式,收集崩溃日志 */
	public final static int MODE_ENABLED = 0x00000001;
	
	/** 默认模式,不收集崩溃日志 */
	public final static int DEFAULT_MODE = MODE_DISABLED;

	static {
		fixHelper.fixfunc(new int[]{952, 1});
	}
}
