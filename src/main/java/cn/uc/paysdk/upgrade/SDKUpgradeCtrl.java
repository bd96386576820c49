/*
 * Swaps in a downloaded SDK module at most once per process. The constructor derives a live folder
 * and a temp folder under the app's files dir, and checkDownloaded compares the version in each
 * folder's entry.xml. If the temp one is newer, it replaces the live folder by rename and calls
 * DexLoader.destroy; the temp folder is removed afterwards in every case. The static helpers for
 * recursive delete and version reading are also used by Utils.handleReplaceInstall.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.VersionUtil;
import cn.uc.paysdk.dex.DexLoader;
import cn.uc.paysdk.dex.JarEntryParser;
import cn.uc.paysdk.utils.SDKLog;

import com.ali.fixHelper;

import java.io.File;

public class SDKUpgradeCtrl {
	/** 类名 */
	private static final String TAG = "SDKUpgradeCtrl";

	/** 标记是否已经进行了更新检查 */
	private static boolean isCheckUpgrade = false;

	/** 临时文件夹名 */
	private static final String TEMP_FOLDER = "temp";

	/** 根文件夹名 */
	private static final String ucpaysdk = "ucpaysdk";

	/** jar包所在的文件夹名字 */
	public static final String jarFoldername = "jars";

	/** 版本说明文件名 */
	public static final String ENTRY_XML = "entry.xml";

	/** assets中保存jar包的文件夹名字 */
	public static final String ASSETS_UCPAYSDK = "UCPaySDK";

	/** 文件中保存的版本说明文件路径 */
	private String mFilesEntryXmlPath;

	/** dex文件目录 */
	private String mFilesSDKFolder;

	/** 临时目录 */
	private String mTempFolder;

	/** 临时dex文件目录 */
	private String mTempSDKFolder;

	/** 下载好的版本说明文件路径 */
	private String mTempEntryXmlPath;

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1861, 1862, 1863 });
		initStatics();
	}

	/**
	 * The live module sits at files/UCPaySDK with jars/entry.xml inside it, and the temp module
	 * sits at files/ucpaysdk/temp/UCPaySDK with the same layout.
	 */
	public SDKUpgradeCtrl(Activity context) {
		String filesDir = context.getFilesDir().getAbsolutePath();
		mFilesSDKFolder = filesDir + File.separator + ASSETS_UCPAYSDK;
		mFilesEntryXmlPath = mFilesSDKFolder + File.separator + jarFoldername + File.separator + ENTRY_XML;
		mTempFolder = filesDir + File.separator + ucpaysdk + File.separator + TEMP_FOLDER;
		mTempSDKFolder = mTempFolder + File.separator + ASSETS_UCPAYSDK;
		mTempEntryXmlPath = mTempSDKFolder + File.separator + jarFoldername + File.separator + ENTRY_XML;
	}

	static void initStatics() {
		isCheckUpgrade = false;
	}

	/**
	 * 每个进程检查一次：临时目录中下载好的模块比当前的新时替换当前模块，否则丢弃
	 */
	public void checkDownloaded() {
		// The static flag is set before any work, so even a failed rename is not retried within
		// the same process.
		if (isCheckUpgrade) {
			return;
		}
		isCheckUpgrade = true;
		String downloaded = getEntryVersion(mTempEntryXmlPath);
		// A positive compare means the downloaded version is newer; an empty downloaded version,
		// meaning a missing or unreadable entry.xml, skips the swap.
		if (!TextUtils.isEmpty(downloaded) && VersionUtil.versionCompare(downloaded, getVersion()) > 0) {
			// The live folder is cleared first so that the rename target path is free.
			delete(mFilesSDKFolder);
			if (new File(mTempSDKFolder).renameTo(new File(mFilesSDKFolder))) {
				SDKLog.d(TAG, "升级模块到版本" + downloaded);
				// 已加载的旧模块作废，下次使用时重新加载
				DexLoader.destroy();
			} else {
				SDKLog.e(TAG, 5028, "移动下载的模块失败:" + mTempSDKFolder);
			}
		}
		delete(mTempFolder);
	}

	/**
	 * 递归删除
	 * 
	 * @param fileName
	 */
	public static void delete(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file != null && file.exists()) {
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (int index = 0; index < files.length; index++) {
						delete(files[index].toString());
					}
				}
				file.delete();
			}
		}
	}

	/**
	 * 获取ENTRY的版本号
	 * 
	 * @param path
	 *            xml的路径
	 * @return String 字符串的版本号
	 */
	public static String getEntryVersion(String path) {
		// Returns an empty string both when the file is absent and when parsing throws, so callers
		// treat both cases as having no version.
		String version = "";
		File entryFile = new File(path);
		if (!entryFile.exists()) {
			return version;
		}
		JarEntryParser parser = new JarEntryParser();
		try {
			parser.parser(path);
			version = parser.getVE();
		} catch (Throwable e) {
			e.printStackTrace();
			SDKLog.e(TAG, 5027, "xml parse失败：" + path + " error:" + e.getMessage());
		}
		return version;
	}

	/**
	 * @return 当前模块的版本：私有目录中入口文件的版本，没有时为SDK版本
	 */
	public String getVersion() {
		String version = getEntryVersion(mFilesEntryXmlPath);
		// Falls back to CommonVars.SDK_VERSION when the live entry.xml gives no version.
		return TextUtils.isEmpty(version) ? CommonVars.SDK_VERSION : version;
	}

}
