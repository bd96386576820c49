/*
 * Holds process-wide logging settings in a lazily created singleton: the system proxy that
 * supplies device data and the Android context, the log config, and the folder name used to build
 * both log paths. It also exposes shared executors, a default encoder and an upload flag as
 * mutable static fields. setSystemProxy must run before either path getter, because both
 * dereference the proxy.
 */
package cn.uc.paysdk.log;

import android.content.Context;

import cn.uc.paysdk.log.impl.M9LogEncoder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 参数配置上下文
 *
 */
public class LogContext {

    public static final String CORE_LOGS_FOLDER_NAME = "logs";
    public static final String SHELL_LOGS_FOLDER_NAME = "shell_logs";
    private SystemProxy mSystemProxy;
    private LogConfig mConfig;
    private String mLogFolderName;

    /**
     * 默认的日志编码器
     */
    public static LogEncoder M9_LOG_ENCODER = new M9LogEncoder();

    /**
     * Each executor runs its tasks one at a time on a single thread, so network work and file work
     * are each done in submission order.
     */
    public static Executor NETWORK_EXECUTOR = Executors.newSingleThreadExecutor();
    public static Executor FILE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static boolean sIsUploadSuccess = false;

    private LogContext() {

    }

    public void setSystemProxy(SystemProxy systemProxy) {
        this.mSystemProxy = systemProxy;
    }

    public void setLogConfig(LogConfig config) {
        this.mConfig = config;
    }

    /**
     * 设置应用 Logs 存储的文件夹名称
     *
     * @param name
     */
    public void setLogFolderName(String name) {
        mLogFolderName = name;
    }

    public SystemProxy getSystemProxy() {
        return mSystemProxy;
    }

    public LogConfig getConfig() {
        return mConfig;
    }

    public String getExternalLogPath() {
        // If getExternalFilesDir returns null, for example when external storage is unavailable,
        // string concatenation produces the path null/.
        return this.mSystemProxy.getContext().getExternalFilesDir(mLogFolderName) + "/";
    }

    public String getInternalLogPath() {
        // With the folder name logs, the path is the app's files directory followed by /logs/.
        return this.mSystemProxy.getContext().getFilesDir() + "/" + mLogFolderName + "/";
    }

    public interface SystemProxy {

        String getMac();

        String getUserId();

        String getBizId();

        String getGameId();

        String getUcid();

        String getNetworkType();

        /**
         * IMEI
         */
        String getIMEI();

        /**
         * 获得渠道号
         */
        String getChannelId();

        String getModel();

        /**
         * 获得安卓版本
         */
        String getOSVersion();

        String getSimOperator();

        /**
         * 操作系统名称
         */
        String getOSName();

        String getSDKCI();

        String getSDKVersion();

        long getLeftExternalStorage();

        long getLeftInternalStorage();

        String getPhoneNumber();

        String getIMSI();

        /**
         * ICC ID
         */
        String getICCID();

        String getGameSDKVersion();

        Context getContext();

    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so a single instance is created even across threads.
     */
    private static class SingletonHolder {
        private static LogContext INSTANCE = new LogContext();
    }

    public final static LogContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
