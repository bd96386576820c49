/*
 * Wraps the crash collection library behind static methods that share one CrashApi instance. init
 * creates that instance only when the stored crash collector mode equals MODE_ENABLED, building
 * its custom and version info from the constants here. Until then, and again after onExit nulls
 * it, every other public method checks for null and does nothing. initBreakpad sets up native
 * crash capture and header info, and the remaining methods forward single operations to the
 * instance.
 */
package cn.uc.gamesdk.sa.crash;

import android.content.Context;

import cn.uc.gamesdk.sa.logs.ShellLogger;
import cn.uc.gamesdk.sa.util.CrashConfig;
import cn.uc.gamesdk.sa.util.PrefsHelper;

import com.ali.fixHelper;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;

import java.io.File;

import org.json.JSONObject;

public class CrashReporter
{

  static
  {
    fixHelper.fixfunc(new int[]{160, 1});
  }

  protected static final String TAG       = "crashsdk";

  public static final String    logPrefix = "ucgamesasdk";

  public static final String    crashLogsFolder = "crash";

  public static final boolean   showLogcat      = true;

  public static boolean         debugEnabled    = false;

  /**
   * Takes debugEnabled's value when the class initializes, so later changes to debugEnabled do not
   * reach it.
   */
  public static final boolean   isDebugMode     = debugEnabled;

  public static final boolean   uploadEnabled   = true;

  private static CrashApi       crashApi        = null;
  private static String         buildSeq        = "170427152713";

  private static final String   UPLOAD_URL      = "http://crash-upload.example:8012/upload";

  private static final String   GAME_ID = "extra";
  private static final String   PKG_NAME = "extra1";

  /**
   * init resets this to false before the info objects are built, so the size limits in
   * createCustomInfo take their numeric values.
   */
  private static boolean        debugCrashSdk         = false;

  private static String         sdkVersion      = "";
  private static String         packageName = "";

  public CrashReporter()
  {
  }

  /**
   * 仅当CrashCollector配置为SDK时才创建CrashApi实例
   * 
   * @param applicationContext
   * @param sdkVersion
   * @param config
   */
  public static void init(Context applicationContext, String sdkVersion, JSONObject config)
  {
  	if (!isCrashCollectorEnabled(applicationContext))
  	{
  	  ShellLogger.debug(TAG, "initialize", "初始化CrashSDK，失败，当前CrashCollector不是SDK");

  	  return;
  	} else {
  		// sdkVersion is assigned before createVersionInfo runs, because that method reads the
  		// static field.
  		CrashReporter.sdkVersion = sdkVersion;
  		CrashReporter.packageName = applicationContext.getPackageName();
  		debugCrashSdk = false;
  		
  		crashApi = CrashApi.createInstance(applicationContext, createCustomInfo(), createVersionInfo(), null, UPLOAD_URL, true, true,
  	  		isDebugMode);
  		ShellLogger.debug("UCGameSdk", "initialize", "初始化CrashSDK.成功！");
  	}
  }

  public static void setNewInstall()
  {
    if(crashApi != null)
    {
      crashApi.setNewInstall();
    }
  }

  public static void uploadPendingCrashLogs()
  {
    if(crashApi != null)
    {
      ShellLogger.debug("UCGameSdk", "init", "初始化后立即检查crashlog上传.");
      crashApi.uploadCrashLogs();
    }
  }

  public static void setForeground(boolean isForeground)
  {
    if(crashApi != null)
    {
      crashApi.setForeground(isForeground);
    }
  }

  public static void onExit()
  {
    if(crashApi != null)
    {
      ShellLogger.debug("UCGameSdk", "init", "CrashSDK退出.");
      crashApi.onExit();
      // Nulling the instance turns every guarded method into a no-op until init runs again.
      crashApi = null;
    }
  }

  public static void registerThreadToNativeLog(String threadName)
  {
    if(crashApi != null)
    {
      crashApi.registerThreadToNativeLog(threadName);
    }
  }

  public static void initBreakpad(String basePath, boolean isNewInstall)
  {
    if(crashApi != null)
    {
      boolean breakpadCanLoad = true;
      if (breakpadCanLoad)
      {
        // The native library is loaded before crashSoLoaded is reported to the API.
        loadBreakpadLib(basePath);

        crashApi.crashSoLoaded();

        registerThreadToNativeLog(null);
      }

      crashApi.setMainProcess();

      crashApi.setForeground(true);

      if (isNewInstall)
      {
        crashApi.setNewInstall();
      }

      // GAME_ID starts empty here and gets its value from setGameId under the same key; PKG_NAME
      // uses the package name stored by init.
      crashApi.addHeaderInfo("AC Mode", "Software");
      crashApi.addHeaderInfo("country", "CN");
      crashApi.addHeaderInfo(GAME_ID, "");
      crashApi.addHeaderInfo(PKG_NAME, packageName);
    }
  }
  
  public static void setGameId(String gameId)
  {
    if (crashApi != null)
    {
      ShellLogger.debug("UCGameSdk", "init", "为CrashSDK设置gameid.");
      crashApi.addHeaderInfo(GAME_ID, gameId);
    }
  }

  public static void reportCustomLog(String msg)
  {
    if(crashApi != null)
    {
      // msg must be non-null, since new StringBuffer(null) throws NullPointerException.
      crashApi.generateCustomLog(new StringBuffer(msg), "custom", true, true, false);
    }
  }

  public static void reportCrashStats()
  {
    if (crashApi != null)
      crashApi.reportCrashStats();
  }

  public static void resetCrashStats()
  {
    if (crashApi != null)
      crashApi.resetCrashStats();
  }

  private static void loadBreakpadLib(String basePath)
  {
    // 优先加载basePath下的libbreakpad.so，不存在时按库名加载
    String realBasePath = basePath + "libbreakpad.so";
    // basePath is joined without a separator, so it must end with one, e.g. "/data/libs/" gives
    // "/data/libs/libbreakpad.so"; otherwise System.loadLibrary searches the standard library path
    // for "breakpad".
    File baseFile = new File(realBasePath);
    if (baseFile.exists())
    {
      System.load(realBasePath);
    }
    else
    {
      System.loadLibrary("breakpad");
    }
  }

  private static CustomInfo createCustomInfo()
  {
    CustomInfo customInfo = new CustomInfo();
    customInfo.mCrashLogPrefix = logPrefix;

    customInfo.mTagFilesFolderName = logPrefix;
    customInfo.mCrashLogsFolderName = crashLogsFolder;

    customInfo.mMaxCrashLogFilesCount = 100;
    customInfo.mMaxJavaLogcatLineCount = 1500;
    customInfo.mMaxNativeLogcatLineCount = 3000;
    customInfo.mMaxUnexpLogcatLineCount = 1000;

    // The three flags are 16, 1 and 256, but buildLogFileName returns null before using them, so
    // each file name field is set to null.
    int BUF_JAVA = 1 << 4;
    customInfo.mJavaCrashLogFileName = buildLogFileName(BUF_JAVA);
    int BUF_NATIVE = 1 << 0;
    customInfo.mNativeCrashLogFileName = buildLogFileName(BUF_NATIVE);
    int BUF_UNEXP = 1 << 8;
    customInfo.mUnexpCrashLogFileName = buildLogFileName(BUF_UNEXP);

    customInfo.mUnexpDelayMillSeconds = 60 * 1000; //延迟1分钟触发异常退出日志生成
    // debugEnabled is false, so mUnexpOnlyAnr is true and mOverrideLibcMalloc is false.
    customInfo.mUnexpOnlyAnr = (!debugEnabled);

    customInfo.mUploadUcebuCrashLog = true;
    customInfo.mCopyCrashLogToSdcard = debugCrashSdk;// 是否复制到sdcard

    customInfo.mZipLog = true;// 是否是压缩上传/存储
    customInfo.mZippedLogExtension = ".gz";// 压缩包的后缀名

    // Worked sizes: 3 << 19 is 1,572,864 bytes, 819200 bytes is 800 KiB, and 3 << 20 is 3,145,728
    // bytes; each becomes -1 only when debugCrashSdk is true.
    customInfo.mLogMaxBytesLimit = debugCrashSdk?-1:(3 << 19);   //日志文件大小限制,这里1.5M
    customInfo.mLogMaxUploadBytesLimit = debugCrashSdk?-1:819200;    //日志文件上传大小限制,800K
    customInfo.mMaxUploadBytesPerDay = debugCrashSdk?-1:(3 << 20);    //一天所有上传日志的大小限制,3M

    customInfo.mOverrideLibcMalloc = debugEnabled;
    customInfo.mModifyAbortCode = true;

    customInfo.mCrashRestartInterval = -1;

    customInfo.mIsUsedByUCM = false;
    customInfo.mDebugCrashSDK = debugCrashSdk;

	customInfo.mEncryptLog = true;
	customInfo.mEncryptedLogExtension = ".jm";
    return customInfo;
  }

  private static VersionInfo createVersionInfo()
  {
    VersionInfo versionInfo = new VersionInfo();
    versionInfo.mVersion = sdkVersion;
    versionInfo.mSubVersion = "release";
    versionInfo.mBuildSeq = buildSeq;
    return versionInfo;
  }

  private static String buildLogFileName(int buf)
  {
    //强制使用默认日志名
    boolean useDefault = true;
    if (useDefault)
    {
      return null;
    }
    return logPrefix + "_" + String.valueOf(buf) + "_" + String.valueOf(System.currentTimeMillis())+ ".txt";
  }

  private static boolean isCrashCollectorEnabled(Context context)
  {
  	boolean enabled = false;

  	// A missing key reads as the default mode, which leaves collection disabled.
  	int crashCollector = PrefsHelper.get(CrashConfig.CRASH_COLLECTOR_CLASS, CrashConfig.DEFAULT_MODE);
  	// Any value other than MODE_ENABLED, including one that UCGameSdk.init took from the debug
  	// config, leaves the API uncreated.
  	if (crashCollector == CrashConfig.MODE_ENABLED)
  	{
  		enabled = true;
  	}


  	return enabled;
  }
}
