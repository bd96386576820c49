/*
 * Immutable pair of a loaded plugin's package name and the class loader built for its apk, created
 * by PluginManager.loadPlugins.
 */
package cn.uc.gamesdk.sa.plugin;

/**
 * 已加载插件的信息：包名和加载其类的类加载器
 */
public class PluginInfo {

	private final String packageName;
	private final ClassLoader classLoader;

	public PluginInfo(String packageName, ClassLoader classLoader) {
		this.packageName = packageName;
		this.classLoader = classLoader;
	}

	public String getPackageName() {
		return packageName;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}
}
