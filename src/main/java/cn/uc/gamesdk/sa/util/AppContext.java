/*
 * Holds the application Context in a static field that FileUtil and PrefsHelper read; it stays
 * null until it is assigned.
 */
package cn.uc.gamesdk.sa.util;

import android.content.Context;

import com.ali.fixHelper;

/**
 * 上下文辅助信息
 */
public class AppContext {
	/** Android应用上下文环境 */
	public static Context context = null;

	static {
		fixHelper.fixfunc(new int[]{969, 1});
	}
}
