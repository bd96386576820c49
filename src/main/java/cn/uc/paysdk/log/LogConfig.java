/*
 * Supplies fixed limits for keeping and uploading log files, plus the upload address. A JVM system
 * property can override that address; without it the Prefs default is used.
 */
package cn.uc.paysdk.log;

import cn.uc.paysdk.common.Prefs;

/**
 * 日志配置
 */
public class LogConfig {

    /**
     * 日志服务器地址的系统属性，未设置时为Prefs.LOG_SERVER
     */
    public static final String LOG_SERVER_PROPERTY = "cn.uc.paysdk.log.server";

    /**
     * 日志文件夹中最多保留的文件数
     */
    public int getMaxFileNumber() {
        // Every getter returns a constant, so overriding it in a subclass is the only way to
        // change a limit.
        return 20;
    }

    /**
     * 日志文件的生命天数，超过的删除
     */
    public int getMaxLifeDays() {
        return 7;
    }

    /**
     * 早于今天超过这些天数的日志文件算历史日志，初始化时上传
     */
    public int getHistoryOffsetDays() {
        return 1;
    }

    /**
     * 可以上传的日志文件的最大字节数
     */
    public long getMaxUploadFileSize() {
        // 100 * 1024 is 102400 bytes.
        return 100 * 1024;
    }

    /**
     * 一次上传的最大记录数
     */
    public long getMaxUploadItemCount() {
        return 500;
    }

    /**
     * 日志上传地址
     */
    public String getLogServer() {
        return System.getProperty(LOG_SERVER_PROPERTY, Prefs.LOG_SERVER);
    }
}
