/*
 * Loads the SDK's modules from jar files and maps each command to the module object that handles
 * it. init resolves paths under files/UCPaySDK. check copies entry.xml from assets, parses it with
 * JarEntryParser, tests free space and copies missing jars. reCreate then builds one
 * DexClassLoader per module, creates its entry class as an IDispatcher and registers every module
 * with the full command table. creator runs these steps with one retry and keeps the result until
 * destroy resets the instance.
 */
package cn.uc.paysdk.dex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import cn.uc.paysdk.SdkListener;
import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.common.utils.StorageUtil;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;
import cn.uc.paysdk.face.listener.CallbackListener;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;
import cn.uc.paysdk.utils.SDKLog;

import com.ali.fixHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class DexLoader {
	private static final String CLASS_NAME = "DexLoader";

	static {
		fixHelper.fixfunc(new int[]{84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101});
	}

	/**
	 * The single instance; getInstance and destroy are synchronized on the class.
	 */
	private static DexLoader _loader = null;

	private Context ctx = null;
	private AssetManager assetManager = null;
	private String baseUrl = null;
	private boolean loadSuccess = false;
	private boolean needreBuild = false;
	
	/**
	 * Module name to its dispatcher, one instance per module, rebuilt on each reCreate.
	 */
	private HashMap<String, IDispatcher> jar2Dispatcher;

	// jarapi 对应的dispatcher
	private HashMap<Commands, IDispatcher> dexClassMap;

	private String xmlPath = null;
	/**
	 * Filled by xmlParser; insertion order follows the entry file, so modules are created and
	 * registered in that order.
	 */
	private LinkedHashMap<String, JarEntryParser.DispatcherPath> jar2DispatcherMap = null;
	/**
	 * Command to module name, resolved against jar2Dispatcher in reCreate.
	 */
	private HashMap<Commands, String> cmd2JarMap = null;

	private static final String UCPAYSDK = "UCPaySDK";

	private static final String jarFoldername = "jars";

	private static final String ENTRY_XML = "entry.xml";

	/**
	 * With the "<=" loop in creator this allows two attempts in total.
	 */
	private static final int MAX_RETRY_COUNT = 1;
	private int retryCount = 0;
	private static final String optimizeFolderName = "odex";
	private String optimizeFolderPath = null;
	private String jarAssetPath = null;

	/**
	 * Minimum free space in MB read from the entry file; 0 when the file gives none.
	 */
	private int minSpace = 0;

	private DexLoader() {
	}

	/**
	 * 释放并解析入口文件，检查空间后释放模块jar
	 */
	private boolean check() throws IOException, XmlPullParserException {
		// Order matters: the XML must exist in the private directory before xmlParser reads
		// xmlPath, and jars are copied only after the space check passes.
		if (!releaseXml() || !xmlParser()) {
			return false;
		}
		// Compares a double against an int; for example, 12.5 MB free with minspace 20 fails.
		if (!isAppDataDirLeftSpaceEnough(minSpace)) {
			SDKLog.w(CLASS_NAME, "剩余空间不足" + minSpace + "MB");
			return false;
		}
		return releaseJar();
	}

	private native void clearRexData(boolean clearAll);

	/**
	 * After this, getInstance builds a fresh loader with loadSuccess false, so the next creator
	 * call loads everything again.
	 */
	public static synchronized void destroy() {
		if (_loader != null) {
			_loader.reset();
		}
		_loader = null;
	}

	public static synchronized DexLoader getInstance() {
		if (_loader == null) {
			_loader = new DexLoader();
		}

		return _loader;
	}

	private boolean isAppDataDirLeftSpaceEnough(int minspaceMB) {
		return getDataDirLeftSpace() >= minspaceMB;
	}

	private native boolean needResetUI();

	/**
	 * 为每个模块建类加载器并创建其入口类，按命令登记，再把上下文、回调和命令表注册给每个模块
	 */
	private Map<Commands, IDispatcher> reCreate() {
		// Fresh maps on each call keep a failed earlier attempt from leaving stale dispatchers
		// behind.
		jar2Dispatcher = new HashMap<String, IDispatcher>();
		dexClassMap = new HashMap<Commands, IDispatcher>();
		try {
			for (Map.Entry<String, JarEntryParser.DispatcherPath> module : jar2DispatcherMap.entrySet()) {
				String jarPath = baseUrl + File.separator + jarFoldername + File.separator + module.getValue().entryjar;
				// The parent is this class's loader, so shared types such as IDispatcher resolve
				// to the same class and the cast below works. Optimized output goes to the odex
				// folder that setJarPath creates.
				ClassLoader loader = makeClassLoader(jarPath, optimizeFolderPath, null, DexLoader.class.getClassLoader());
				// The entry class needs an accessible no-arg constructor. Any failure here is
				// caught below and makes reCreate return null.
				IDispatcher dispatcher = (IDispatcher) loader.loadClass(module.getValue().entryClass).newInstance();
				jar2Dispatcher.put(module.getKey(), dispatcher);
			}
			// Commands that point to a module with no dispatcher are skipped without logging.
			for (Map.Entry<Commands, String> cmd : cmd2JarMap.entrySet()) {
				IDispatcher dispatcher = jar2Dispatcher.get(cmd.getValue());
				if (dispatcher != null) {
					dexClassMap.put(cmd.getKey(), dispatcher);
				}
			}
			CallbackListener<Bundle, Bundle> listener = new CallbackListener<Bundle, Bundle>() {
				@Override
				public Bundle callback(int callbackType, Bundle data) {
					return SdkListener.getSdkListener().callback(callbackType, data);
				}
			};
			// Registration happens only after every dispatcher exists, so each module receives the
			// complete command table.
			for (IDispatcher dispatcher : jar2Dispatcher.values()) {
				dispatcher.register(ctx, baseUrl, listener, dexClassMap);
			}
		} catch (Exception e) {
			SDKLog.e(CLASS_NAME, 5010, "创建模块失败:" + e);
			return null;
		}
		return dexClassMap;
	}

	/**
	 * 把assets中各模块的jar复制到私有目录(已有的不再复制)。assets中没有jar的模块，
	 * 其入口类由父类加载器提供。
	 */
	private boolean releaseJar() throws IOException {
		String[] assetJars = assetManager.list(jarAssetPath);
		List<String> shipped = assetJars == null ? new ArrayList<String>() : Arrays.asList(assetJars);
		for (JarEntryParser.DispatcherPath path : jar2DispatcherMap.values()) {
			File jar = new File(baseUrl + File.separator + jarFoldername, path.entryjar);
			// A jar is copied only when it is absent and shipped in assets. A failed copy aborts
			// with false.
			if (!jar.exists() && shipped.contains(path.entryjar)
					&& !NativeApi.copyFileFromAssets(ctx, jarAssetPath + "/" + path.entryjar, jar.getPath())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 私有目录中没有入口文件时从assets复制
	 */
	private boolean releaseXml() {
		return new File(xmlPath).exists()
				|| NativeApi.copyFileFromAssets(ctx, jarAssetPath + "/" + ENTRY_XML, xmlPath);
	}

	/**
	 * Clears only the load results; ctx, baseUrl and the paths stay set.
	 */
	private void reset() {
		loadSuccess = false;
		jar2Dispatcher = null;
		dexClassMap = null;
		jar2DispatcherMap = null;
		cmd2JarMap = null;
	}

	private void setJarPath() {
		jarAssetPath = UCPAYSDK + "/" + jarFoldername;
		optimizeFolderPath = baseUrl + File.separator + optimizeFolderName;
		new File(optimizeFolderPath).mkdirs();
	}

	private void setXmlPath() {
		xmlPath = baseUrl + File.separator + jarFoldername + File.separator + ENTRY_XML;
	}

	private boolean xmlParser() throws IOException, XmlPullParserException {
		JarEntryParser parser = new JarEntryParser();
		parser.parser(xmlPath);
		jar2DispatcherMap = parser.getModuleMap();
		cmd2JarMap = parser.getMapping();
		minSpace = parser.getMinRequireSpace();
		// An entry file with no entry elements counts as a failed load.
		return !jar2DispatcherMap.isEmpty();
	}

	@SuppressLint("NewApi")
	public Map<Commands, IDispatcher> creator() {
		// Only success is cached. A failed run returns null, and the next call tries the whole
		// sequence again.
		if (loadSuccess) {
			return dexClassMap;
		}
		// Each attempt starts from reset() and re-reads CommonVars.context through init.
		for (retryCount = 0; retryCount <= MAX_RETRY_COUNT; retryCount++) {
			try {
				reset();
				if (init() && check() && reCreate() != null) {
					loadSuccess = true;
					return dexClassMap;
				}
			} catch (Exception e) {
				SDKLog.e(CLASS_NAME, 5008, "加载模块失败:" + e);
			}
			// 重试前删掉私有目录中的模块，重新从assets释放
			SDKUpgradeCtrl.delete(baseUrl);
		}
		// Both attempts failed, so no partial maps are left behind.
		reset();
		return null;
	}

	/**
	 * @return 私有数据目录的剩余空间(MB)
	 */
	public double getDataDirLeftSpace() {
		// Converts bytes to MB; for example, 52428800 bytes gives 50.0.
		return StorageUtil.getInternalStorageAvaliableSize(ctx) / (1024.0 * 1024.0);
	}

	public IDispatcher getDispatcher(Commands cmd) {
		// Null before creator has succeeded, or after destroy.
		return dexClassMap == null ? null : dexClassMap.get(cmd);
	}

	public native IDispatcher getDispatcher(String jarName);

	public boolean init() {
		ctx = CommonVars.context;
		if (ctx == null) {
			return false;
		}
		assetManager = ctx.getAssets();
		baseUrl = ctx.getFilesDir().getAbsolutePath() + File.separator + UCPAYSDK;
		setJarPath();
		setXmlPath();
		return true;
	}

	public ClassLoader makeClassLoader(String dexPath, String optimizedDir, String librarySearchPath, ClassLoader parent) {
		return new DexClassLoader(dexPath, optimizedDir, librarySearchPath, parent);
	}
}
