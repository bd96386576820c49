/*
 * Writes each event as one encoded line to a per-day file in the internal log folder. append
 * queues the write on a shared executor, and appendSync writes on the caller's thread. After the
 * write, events marked isSendNow also go to the network appender in the same mode. When a filter
 * and an uploader are both set and the filter accepts the day's file, that file's path is handed
 * to the uploader.
 */
package cn.uc.paysdk.log.impl;

import android.text.format.DateFormat;
import android.util.Log;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFileUploader;
import cn.uc.paysdk.log.utils.LogUtil;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.Executor;

/**
 * 写文件的Appender。
 */
public class FileAppender extends FormatterAppender {
    private static final String TAG = "FileAppender";
    /**
     * A static field shared by every FileAppender. It is set from LogContext.FILE_EXECUTOR when
     * the class loads, and setExecutor replaces it for all instances at once.
     */
    private static Executor sFileExecutor;
    /**
     * Prefix of the daily file name; it must be set before the first write.
     */
    String mFileName;
    private UploadFilter mFilter;
    private LogFileUploader mFileUploader;
    /**
     * Gets every isSendNow event in addition to the file write. While it is null, nothing is
     * forwarded.
     */
    private LogAppender mNetworkAppender;

    static {
        fixHelper.fixfunc(new int[]{660, 661, 662, 663, 664, 665, 666, 667, 668, 669, 670, 671});
        initExecutor();
    }

    static void initExecutor() {
        sFileExecutor = LogContext.FILE_EXECUTOR;
    }

    /**
     * 供内部Runnable调用的写日志访问方法。
     */
    static void runAppend(final FileAppender appender, final LogContext context, final boolean sync, final LogEvent logEvent) {
        // Static and package-visible so that AppendTask, a nested class, can reach the
        // private doAppende; appender must not be null.
        appender.doAppende(context, sync, logEvent);
    }

    @Override
    public void append(final LogContext context, final LogEvent logEvent) {
        // Returns at once. The write runs later on sFileExecutor with sync set to false, so a
        // forwarded event is also queued instead of sent on that thread.
        sFileExecutor.execute(new AppendTask(this, context, logEvent));
    }

    @Override
    public void appendSync(final LogContext context, final LogEvent logEvent) {
        doAppende(context, true, logEvent);
    }

    /**
     * 写文件；立即发送的事件交给网络Appender；过滤器通过时上传该文件。
     */
    private void doAppende(final LogContext context, final boolean sync, final LogEvent logEvent) {
        // The network and upload steps still run when the write fails. An isSendNow event is
        // forwarded even when filePath is null, and only the upload step needs the path.
        String filePath = writeLog2File(logEvent);
        if (logEvent.isSendNow() && mNetworkAppender != null) {
            if (sync) {
                mNetworkAppender.appendSync(context, logEvent);
            } else {
                mNetworkAppender.append(context, logEvent);
            }
        }
        // The filter sees the whole day's file. A size or line-count limit therefore stops uploads
        // for the rest of the day once the file grows past it, because each later write only makes
        // the file larger.
        if (filePath != null && mFilter != null && mFileUploader != null && mFilter.filter(filePath)) {
            mFileUploader.upload(filePath);
        }
    }

    /**
     * 将格式化、编码后的日志作为一行追加到日志文件夹中当天的文件：文件名_yyyyMMdd.log
     *
     * @return 文件路径，写入失败为null
     */
    private synchronized String writeLog2File(final LogEvent logEvent) {
        // Formats with the singleton from LogContext.getInstance, not with the context given to
        // append.
        LogContext context = LogContext.getInstance();
        // A null line comes from a formatter or encoder that failed; nothing is written and the
        // event is not uploaded.
        String line = formatLog(context, logEvent);
        if (line == null) {
            return null;
        }
        File folder = new File(context.getInternalLogPath());
        // The result is ignored on purpose. If the folder cannot be made, the open below throws
        // and the IOException branch returns null.
        folder.mkdirs();
        // The date part makes a new file start each day. If setFileName was never called, the name
        // starts with "null_" because of string concatenation.
        File file = new File(folder, mFileName + "_" + DateFormat.format(LogUtil.FILE_DATE_PATTERN,
                System.currentTimeMillis()) + ".log");
        try {
            // Append mode keeps the earlier lines of the day, and each call adds exactly one
            // newline-terminated line.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            try {
                writer.write(line + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "write " + file + " failed: " + e);
            // Returning null skips the upload check for this event.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 设置文件的名字。
     *
     * @param fileName 文件名
     */
    public void setFileName(final String fileName) {
        mFileName = fileName;
    }

    /**
     * 获取文件的名字。
     * @return 文件名。
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 获得写日志文件的过滤器。
     * @return 过滤器
     */
    public UploadFilter getUploadFilter() {
        return mFilter;
    }

    /**
     * 设置过滤器。
     * @param filter 过滤器
     */
    public void setUploadFilter(final UploadFilter filter) {
        mFilter = filter;
    }

    /**
     * 获取LogFileUploader。
     * @return LogFileUploader
     */
    public LogFileUploader getFileUploader() {
        return mFileUploader;
    }

    /**
     * 设置日志文件上传器
     *
     * @param fileUploader 日志文件上传器
     */
    public void setFileUploader(final LogFileUploader fileUploader) {
        mFileUploader = fileUploader;
    }

    /**
     * 设置网络的Appender。
     * @param appender 网络layer
     */
    public void setNetworkAppender(final LogAppender appender) {
        mNetworkAppender = appender;
    }

    /**
     * 写文件本身属于文件操作，此操作可以在调用者所在的线程下直接进行，也可以在其他线程进行。
     *
     * @param executor 指定的线程执行者
     */
    static void setExecutor(final Executor executor) {
        // An executor that runs tasks on the calling thread makes append write right away, though
        // still with sync set to false.
        sFileExecutor = executor;
    }

    /**
     * Holds the appender, context and event from the moment of append so the executor can run the
     * write later.
     */
    static class AppendTask implements Runnable {
        LogContext context;
        LogEvent logEvent;
        FileAppender outer;

        static {
            fixHelper.fixfunc(new int[]{1952, 1953});
        }

        AppendTask(FileAppender outer, LogContext context, LogEvent logEvent) {
            this.outer = outer;
            this.context = context;
            this.logEvent = logEvent;
        }

        @Override
        public void run() {
            // Always false here, so an isSendNow event takes the network appender's queued path.
            FileAppender.runAppend(outer, context, false, logEvent);
        }
    }

}
