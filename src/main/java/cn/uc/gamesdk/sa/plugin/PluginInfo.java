package cn.uc.gamesdk.sa.plugin;

/**
 * 已加载插件的信息
 */
public class PluginInfo {

	public String getPackageName() {
		return null;
	}

	public ClassLoader getClassLoader() {
		return null;
	}
}
