/*
 * Builds one appender per log type when constructed and then serves them by the event's type.
 */
package cn.uc.paysdk.log;

import android.util.SparseArray;

import cn.uc.paysdk.log.impl.AndUploadFilter;
import cn.uc.paysdk.log.impl.BooleanUploadFilter;
import cn.uc.paysdk.log.impl.CompositeAppender;
import cn.uc.paysdk.log.impl.FileAppender;
import cn.uc.paysdk.log.impl.ItemCountLimitFileUploadFilter;
import cn.uc.paysdk.log.impl.LogcatAppender;
import cn.uc.paysdk.log.impl.NetworkAppender;
import cn.uc.paysdk.log.impl.SerialLogFileUploader;
import cn.uc.paysdk.log.impl.SizeLimitFileUploadFilter;

import java.util.Arrays;

/**
 * 按日志事件类型提供Appender：每种类型写logcat和当天的日志文件(文件名以类型名开头)，
 * 立即发送的事件同时发往日志服务器。崩溃和ANR日志文件在上传限制内时立即上传，其他类型留待历史日志上传。
 */
public class LogAppenderProvider {

    /**
     * Entries are looked up by type number, so their order must follow LogType from SYSTEM to ANR;
     * the null first slot would leave a type 0 without a file name.
     */
    private static final String[] FILE_NAMES = { null, "system", "action", "mark", "fatal", "anr" };

    private final SparseArray<LogAppender> mAppenders = new SparseArray<LogAppender>();

    public LogAppenderProvider(LogContext context, LogFormatterProvider formatterProvider) {
        LogConfig config = context.getConfig();
        // A single uploader instance is shared by every type's file appender.
        LogFileUploader uploader = new SerialLogFileUploader(true);
        for (int type = LogType.SYSTEM; type <= LogType.ANR; type++) {
            LogFormatter formatter = formatterProvider.get(type);
            NetworkAppender network = new NetworkAppender();
            network.setFormatter(formatter);
            // Network output and file output both use the M9 log encoder.
            network.setEncoder(LogContext.M9_LOG_ENCODER);

            FileAppender file = new FileAppender();
            file.setFileName(FILE_NAMES[type]);
            file.setEncoder(LogContext.M9_LOG_ENCODER);
            file.setNetworkAppender(network);
            file.setFileUploader(uploader);
            // All three filters must pass: the type is FATAL or ANR, and the file's size and item
            // count lie within the configured upload limits.
            file.setUploadFilter(new AndUploadFilter()
                    .of(new BooleanUploadFilter(type == LogType.FATAL || type == LogType.ANR))
                    .of(new SizeLimitFileUploadFilter(config.getMaxUploadFileSize()))
                    .of(new ItemCountLimitFileUploadFilter(config.getMaxUploadItemCount())));

            // In the list given to the composite, logcat comes before the file appender.
            LogAppender appender = new CompositeAppender(Arrays.<LogAppender>asList(new LogcatAppender(), file));
            appender.setFormatter(formatter);
            mAppenders.put(type, appender);
        }
    }

    /**
     * @return 该事件类型的Appender，未知类型为null
     */
    public LogAppender get(LogEvent logEvent) {
        // SparseArray.get returns null for an unmapped type, so callers must check the result.
        return mAppenders.get(logEvent.getLogType());
    }
}
