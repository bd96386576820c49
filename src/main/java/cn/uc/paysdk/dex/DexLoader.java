package cn.uc.paysdk.dex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;

import com.ali.fixHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class DexLoader {
	private static final String CLASS_NAME = "DexLoader";

	static {
		fixHelper.fixfunc(new int[]{84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101});
	}

	private static DexLoader _loader = null;

	private Context ctx = null;
	private AssetManager assetManager = null;
	private String baseUrl = null;
	private boolean loadSuccess = false;
	private boolean needreBuild = false;
	
	/**
	 * This is a lookup by jar name, parallel to dexClassMap's lookup by command.
	 */
	private HashMap<String, IDispatcher> jar2Dispatcher;

	// jarapi 对应的dispatcher
	private HashMap<Commands, IDispatcher> dexClassMap;

	private String xmlPath = null;
	/**
	 * These fields have the same types as JarEntryParser's getModuleMap and getMapping results.
	 * The LinkedHashMap keeps insertion order.
	 */
	private LinkedHashMap<String, JarEntryParser.DispatcherPath> jar2DispatcherMap = null;
	private HashMap<Commands, String> cmd2JarMap = null;

	private static final String UCPAYSDK = "UCPaySDK";

	private static final String jarFoldername = "jars";

	private static final String ENTRY_XML = "entry.xml";

	private static final int MAX_RETRY_COUNT = 1;
	private int retryCount = 0;
	private static final String optimizeFolderName = "odex";
	private String optimizeFolderPath = null;
	private String jarAssetPath = null;

	private int minSpace = 0;

	/**
	 * This is private, so getInstance is the only way to get an instance.
	 */
	private DexLoader() {
	}

	private native boolean check() throws IOException, XmlPullParserException;

	private native void clearRexData(boolean clearAll);

	/**
	 * This resets and drops the singleton, so the next getInstance builds a fresh one. It shares
	 * the class lock with getInstance, so the two cannot interleave.
	 */
	public static synchronized void destroy() {
		if (_loader != null) {
			_loader.reset();
		}
		_loader = null;
	}

	/**
	 * The instance is created lazily. Synchronization makes concurrent first calls share one
	 * instance.
	 */
	public static synchronized DexLoader getInstance() {
		if (_loader == null) {
			_loader = new DexLoader();
		}

		return _loader;
	}

	private native boolean isAppDataDirLeftSpaceEnough(int minspaceMB);

	private native boolean needResetUI();

	private native Map<Commands, IDispatcher> reCreate();

	private native boolean releaseJar();

	private native boolean releaseXml();

	private native void reset();

	private native void setJarPath();

	private native void setXmlPath();

	private native boolean xmlParser() throws IOException, XmlPullParserException;

	/**
	 * This only silences lint's API-level warning. It adds no runtime version check.
	 */
	@SuppressLint("NewApi")
	public native Map<Commands, IDispatcher> creator();

	public native double getDataDirLeftSpace();

	public native IDispatcher getDispatcher(Commands cmd);

	public native IDispatcher getDispatcher(String jarName);

	public native boolean init();

	/**
	 * The parameter order follows DexClassLoader's constructor.
	 */
	public native ClassLoader makeClassLoader(String dexPath, String optimizedDir, String librarySearchPath, ClassLoader parent);
}
