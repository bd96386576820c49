/*
 * Finds and caches one IDispatcher per plugin package. On a cache miss, lookupDispatcher loads
 * "<package>.Dispatcher" from the plugin's own ClassLoader and calls its static getInstance. Only
 * non-null results are cached, so a failed lookup is retried on the next call. The getCached
 * methods only read the cache and never create a dispatcher. clearCache empties the cache, so
 * later lookups load the dispatchers again.
 */
package cn.uc.gamesdk.sa.util;

import cn.uc.gamesdk.sa.plugin.PluginInfo;
import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.logs.ShellLogger;

import com.ali.fixHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatcherHelper {
  /**
   * The map is keyed by package name. synchronizedMap makes each single get or put atomic, while
   * lookupDispatcher's class-level lock keeps its check-then-put from creating the same dispatcher
   * twice.
   */
  private static Map<String, IDispatcher> dispatchers = Collections.synchronizedMap(new HashMap<String, IDispatcher>());

  static {
    fixHelper.fixfunc(new int[]{803, 1});
  }

  public DispatcherHelper() {
  }

  public static IDispatcher getDispatcher(PluginInfo pluginInfo) {
    return lookupDispatcher(pluginInfo);
  }

  public static List<IDispatcher> getDispatchers(Collection<PluginInfo> plugins) {
    List<IDispatcher> rst = new ArrayList<IDispatcher>();
    for (PluginInfo pluginInfo : plugins) {
      IDispatcher dispatcher = lookupDispatcher(pluginInfo);
      // Plugins with no dispatcher are skipped, so the result can be shorter than the input
      // collection.
      if (dispatcher == null) {
        continue;
      }
      rst.add(dispatcher);
    }
    return rst;
  }

  public static IDispatcher getCachedDispatcher(PluginInfo pluginInfo) {
    return dispatchers.get(pluginInfo.getPackageName());
  }

  public static List<IDispatcher> getCachedDispatchers(Collection<PluginInfo> plugins) {
    List<IDispatcher> rst = new ArrayList<IDispatcher>();
    for (PluginInfo pluginInfo : plugins) {
      String pkgName = pluginInfo.getPackageName();
      IDispatcher dispatcher = dispatchers.get(pkgName);
      if (dispatcher == null) {
        continue;
      }
      rst.add(dispatcher);
    }
    return rst;
  }

  public static void clearCache() {
    synchronized (dispatchers) {
      dispatchers.clear();
    }
  }

  private static synchronized IDispatcher lookupDispatcher(PluginInfo pluginInfo) {
    String pkgName = pluginInfo.getPackageName();
    IDispatcher dispatcher = dispatchers.get(pkgName);
    if (dispatcher != null) {
      return dispatcher;
    }
    dispatcher = createDispatcher(pluginInfo);
    if (dispatcher != null) {
      dispatchers.put(pkgName, dispatcher);
    }
    return dispatcher;
  }

  private static IDispatcher createDispatcher(PluginInfo pluginInfo) {
    // A plugin with no ClassLoader gets null, and nothing is cached for it.
    if (pluginInfo.getClassLoader() == null) {
      return null;
    }
    IDispatcher c = null;
    String dispatcherName = pluginInfo.getPackageName() + ".Dispatcher";
    try {
      ClassLoader loader = pluginInfo.getClassLoader();
      Class<?> dispatcher = loader.loadClass(dispatcherName);
      Method method = dispatcher.getMethod("getInstance");
      Object obj = method.invoke(null);
      // An object that does not implement IDispatcher falls through to return c, which is still
      // null.
      if (obj instanceof IDispatcher) {
        return (IDispatcher) obj;
      }
    } catch (Exception e) {
      // When Assertions is enabled, the root cause is rethrown as a RuntimeException. Otherwise
      // the error is logged and null is returned.
      Assertions.rethrowIfEnabled(e);
      ShellLogger.reportError("DispatcherHelper", "getDispatcher", "INNER", "", e, 2);
    }
    return c;
  }
}
