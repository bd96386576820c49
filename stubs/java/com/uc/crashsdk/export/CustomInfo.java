package com.uc.crashsdk.export;

/**
 * Part of the small working replacement of the crash SDK: the settings CrashReporter gives it.
 * The stand-in reads the log prefix, the crash folder name, the file count limit and the log size
 * limit; the others are kept as given.
 */
public class CustomInfo {
    public String mCrashLogPrefix;
    public String mTagFilesFolderName;
    public String mCrashLogsFolderName;
    public int mMaxCrashLogFilesCount;
    public int mMaxJavaLogcatLineCount;
    public int mMaxNativeLogcatLineCount;
    public int mMaxUnexpLogcatLineCount;
    public String mJavaCrashLogFileName;
    public String mNativeCrashLogFileName;
    public String mUnexpCrashLogFileName;
    public long mUnexpDelayMillSeconds;
    public boolean mUnexpOnlyAnr;
    public boolean mUploadUcebuCrashLog;
    public boolean mCopyCrashLogToSdcard;
    public boolean mZipLog;
    public String mZippedLogExtension;
    public long mLogMaxBytesLimit;
    public long mLogMaxUploadBytesLimit;
    public long mMaxUploadBytesPerDay;
    public boolean mOverrideLibcMalloc;
    public boolean mModifyAbortCode;
    public long mCrashRestartInterval;
    public boolean mIsUsedByUCM;
    public boolean mDebugCrashSDK;
    public boolean mEncryptLog;
    public String mEncryptedLogExtension;
}
