package com.uc.crashsdk.export;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement of the crash SDK. It keeps the settings and header info it is given
 * and writes custom logs, with that header, into the crash folder under the app's files, keeping
 * at most mMaxCrashLogFilesCount of them. There is no native crash handling and no crash server
 * here: the crash library's calls only set the state written into the header, and upload reports
 * the logs waiting.
 */
public class CrashApi {

    private static final String TAG = "crashsdk";

    private final Context mContext;
    private final CustomInfo mCustomInfo;
    private final VersionInfo mVersionInfo;
    private final String mUploadUrl;
    private final Map<String, String> mHeaderInfo = new LinkedHashMap<String, String>();
    private final List<String> mNativeLogThreads = new ArrayList<String>();
    private boolean mForeground;
    private boolean mMainProcess;
    private boolean mNewInstall;
    private boolean mSoLoaded;
    private boolean mExited;
    private int mCustomLogCount;

    private CrashApi(Context context, CustomInfo customInfo, VersionInfo versionInfo, String uploadUrl) {
        mContext = context;
        mCustomInfo = customInfo;
        mVersionInfo = versionInfo;
        mUploadUrl = uploadUrl;
    }

    public static CrashApi createInstance(Context context, CustomInfo customInfo, VersionInfo versionInfo,
            Object crashClient, String uploadUrl, boolean enableJavaLog, boolean enableNativeLog,
            boolean enableUnexpLog) {
        return new CrashApi(context, customInfo, versionInfo, uploadUrl);
    }

    public void addHeaderInfo(String key, String value) {
        mHeaderInfo.put(key, value);
    }

    public void setForeground(boolean foreground) {
        mForeground = foreground;
    }

    public void setMainProcess() {
        mMainProcess = true;
    }

    public void setNewInstall() {
        mNewInstall = true;
    }

    public void crashSoLoaded() {
        mSoLoaded = true;
    }

    public void registerThreadToNativeLog(String threadName) {
        mNativeLogThreads.add(threadName == null ? Thread.currentThread().getName() : threadName);
    }

    public void onExit() {
        mExited = true;
    }

    /** Writes the log to the crash folder; returns false when the SDK has exited or writing fails. */
    public boolean generateCustomLog(StringBuffer log, String category, boolean addHeader, boolean addLogcat,
            boolean upload) {
        if (mExited) {
            return false;
        }
        File folder = getCrashFolder();
        folder.mkdirs();
        StringBuilder content = new StringBuilder();
        if (addHeader) {
            content.append("version: ").append(mVersionInfo.mVersion).append(' ').append(mVersionInfo.mSubVersion)
                    .append(' ').append(mVersionInfo.mBuildSeq).append('\n');
            content.append("foreground: ").append(mForeground).append(", main process: ").append(mMainProcess)
                    .append(", new install: ").append(mNewInstall).append(", so loaded: ").append(mSoLoaded)
                    .append('\n');
            for (Map.Entry<String, String> e : mHeaderInfo.entrySet()) {
                content.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
            content.append('\n');
        }
        content.append(log);
        byte[] bytes = content.toString().getBytes();
        if (mCustomInfo.mLogMaxBytesLimit > 0 && bytes.length > mCustomInfo.mLogMaxBytesLimit) {
            bytes = Arrays.copyOf(bytes, (int) mCustomInfo.mLogMaxBytesLimit);
        }
        File file = new File(folder, mCustomInfo.mCrashLogPrefix + "_" + category + "_" + System.currentTimeMillis()
                + "_" + mCustomLogCount + ".log");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "custom log not written: " + e);
            return false;
        }
        mCustomLogCount++;
        trimLogs(folder);
        return true;
    }

    public void uploadCrashLogs() {
        File[] logs = getCrashFolder().listFiles();
        Log.i(TAG, (logs == null ? 0 : logs.length) + " crash logs wait for " + mUploadUrl
                + " (no crash server in this stand-in)");
    }

    public void reportCrashStats() {
        Log.i(TAG, "custom logs: " + mCustomLogCount);
    }

    public void resetCrashStats() {
        mCustomLogCount = 0;
    }

    private File getCrashFolder() {
        return new File(mContext.getFilesDir(), mCustomInfo.mCrashLogsFolderName);
    }

    private void trimLogs(File folder) {
        File[] logs = folder.listFiles();
        if (logs == null || mCustomInfo.mMaxCrashLogFilesCount <= 0) {
            return;
        }
        Arrays.sort(logs);
        for (int i = 0; i < logs.length - mCustomInfo.mMaxCrashLogFilesCount; i++) {
            logs[i].delete();
        }
    }
}
