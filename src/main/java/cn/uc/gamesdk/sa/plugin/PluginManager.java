package cn.uc.gamesdk.sa.plugin;

import android.content.pm.PackageInfo;

import cn.uc.gamesdk.sa.iface.IDispatcher;

import java.util.Map;

/**
 * 插件管理器
 */
public class PluginManager {

	private static final PluginManager INSTANCE = new PluginManager();

	/**
	 * 插件加载完成的监听器
	 */
	public interface PluginsLoadedListener {
		void onPluginsLoaded(Map<String, PackageInfo> pluggableMap);
	}

	public static PluginManager getInstance() {
		return INSTANCE;
	}

	public IDispatcher getDispatcherInstance() {
		return null;
	}
}
