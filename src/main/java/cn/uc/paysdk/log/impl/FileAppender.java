package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFileUploader;

import com.ali.fixHelper;

import java.util.concurrent.Executor;

/**
 * 写文件的Appender。
 */
public class FileAppender extends FormatterAppender {
    private static final String TAG = "FileAppender";
    /**
     * Shared by every FileAppender; set to LogContext.FILE_EXECUTOR at class load, and setExecutor
     * replaces it for all instances at once.
     */
    private static Executor sFileExecutor;
    /**
     * Package-visible rather than private, so other classes in this package can read it directly.
     */
    String mFileName;
    private UploadFilter mFilter;
    private LogFileUploader mFileUploader;
    private LogAppender mNetworkAppender;

    static {
        fixHelper.fixfunc(new int[]{660, 661, 662, 663, 664, 665, 666, 667, 668, 669, 670, 671});
        // Runs in the static block, so the default executor is set before any FileAppender
        // instance can exist.
        initExecutor();
    }

    static void initExecutor() {
        sFileExecutor = LogContext.FILE_EXECUTOR;
    }

    /**
     * 供内部Runnable调用的写日志访问方法。
     */
    static void runAppend(final FileAppender appender, final LogContext context, final boolean sync, final LogEvent logEvent) {
        // Static and package-visible so that FileAppender$1, a separate class, can reach the
        // private doAppende; appender must not be null.
        appender.doAppende(context, sync, logEvent);
    }

    @Override
    public native void append(final LogContext context, final LogEvent logEvent);

    @Override
    public native void appendSync(final LogContext context, final LogEvent logEvent);

    private native void doAppende(final LogContext context, final boolean sync, final LogEvent logEvent);

    private native String writeLog2File(final LogEvent logEvent);

    /**
     * 设置文件的名字。
     *
     * @param fileName 文件名
     */
    public native void setFileName(final String fileName);

    /**
     * 获取文件的名字。
     * @return 文件名。
     */
    public native String getFileName();

    /**
     * 获得写日志文件的过滤器。
     * @return 过滤器
     */
    public native UploadFilter getUploadFilter();

    /**
     * 设置过滤器。
     * @param filter 过滤器
     */
    public native void setUploadFilter(final UploadFilter filter);

    /**
     * 获取LogFileUploader。
     * @return LogFileUploader
     */
    public native LogFileUploader getFileUploader();

    /**
     * 设置日志文件上传器
     *
     * @param fileUploader 日志文件上传器
     */
    public native void setFileUploader(final LogFileUploader fileUploader);

    /**
     * 设置网络的Appender。
     * @param appender 网络layer
     */
    public native void setNetworkAppender(final LogAppender appender);

    /**
     * 写文件本身属于文件操作，此操作可以在调用者所在的线程下直接进行，也可以在其他线程进行。
     *
     * @param executor 指定的线程执行者
     */
    static void setExecutor(final Executor executor) {
        sFileExecutor = executor;
    }

}
