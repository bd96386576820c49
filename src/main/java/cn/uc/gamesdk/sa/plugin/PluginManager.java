/*
 * Loads plugin apks shipped in assets: each .apk is copied to the files directory, parsed with
 * PackageManager, given a DexClassLoader and stored under its package name. The map is shared by
 * both methods and guarded by synchronizing on it.
 */
package cn.uc.gamesdk.sa.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.logs.ShellLogger;
import cn.uc.gamesdk.sa.util.DispatcherHelper;
import cn.uc.gamesdk.sa.util.FileCopier;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件管理器：插件是assets中的apk，复制到应用私有目录后读取其包信息，并为每个插件建类加载器
 */
public class PluginManager {

	/** assets中存放插件apk的目录 */
	public static final String PLUGINS_ASSETS_FOLDER = "UCGameSDK/plugins";
	/** 私有目录中存放插件的目录 */
	private static final String PLUGINS_FOLDER = "ucgamesdk/plugins";

	private static final PluginManager INSTANCE = new PluginManager();

	/** 按包名保存已加载的插件，按加载顺序 */
	private final Map<String, PluginInfo> plugins = new LinkedHashMap<String, PluginInfo>();

	/**
	 * 插件加载完成的监听器
	 */
	public interface PluginsLoadedListener {
		void onPluginsLoaded(Map<String, PackageInfo> pluggableMap);
	}

	public static PluginManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 加载assets中的全部插件，完成后把包名到包信息的映射交给监听器
	 */
	public void loadPlugins(Context context, PluginsLoadedListener listener) {
		Map<String, PackageInfo> loaded = new HashMap<String, PackageInfo>();
		File folder = new File(context.getFilesDir(), PLUGINS_FOLDER);
		try {
			String[] apks = context.getAssets().list(PLUGINS_ASSETS_FOLDER);
			// A null listing counts as empty, so the listener still gets an empty map.
			for (String apk : apks == null ? new String[0] : apks) {
				String path = new File(folder, apk).getPath();
				// Short-circuit order: non-apk names are skipped without opening their asset, and
				// a failed copy skips the file too.
				if (!apk.endsWith(".apk")
						|| !new FileCopier().copy(context.getAssets().open(PLUGINS_ASSETS_FOLDER + "/" + apk), path)) {
					continue;
				}
				PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
				if (info == null) {
					ShellLogger.warn("PluginManager", "loadPlugins", "not a plugin: " + apk);
					continue;
				}
				// Optimized dex goes into the same folder, no native library path is set, and
				// parent delegation goes to this class's loader.
				ClassLoader loader = new DexClassLoader(path, folder.getPath(), null, PluginManager.class.getClassLoader());
				synchronized (plugins) {
					plugins.put(info.packageName, new PluginInfo(info.packageName, loader));
				}
				loaded.put(info.packageName, info);
			}
		} catch (IOException e) {
			// The scan stops at the first IOException, but plugins stored before it stay loaded
			// and are still reported to the listener.
			ShellLogger.reportError("PluginManager", "loadPlugins", "INNER", "", e, 2);
		}
		listener.onPluginsLoaded(loaded);
	}

	/**
	 * @return 已加载插件的分发器，没有插件时为null
	 */
	public IDispatcher getDispatcherInstance() {
		PluginInfo plugin;
		synchronized (plugins) {
			if (plugins.isEmpty()) {
				return null;
			}
			// LinkedHashMap iterates in insertion order, so the earliest-loaded plugin is the one
			// used.
			plugin = plugins.values().iterator().next();
		}
		return DispatcherHelper.getDispatcher(plugin);
	}
}
