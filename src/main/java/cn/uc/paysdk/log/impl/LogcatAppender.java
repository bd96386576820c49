/*
 * Appender that prints each formatted, and possibly encoded, event to logcat. Both append modes
 * write on the calling thread, with the event level mapped to a logcat priority.
 */
package cn.uc.paysdk.log.impl;

import android.util.Log;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogLevel;

import com.ali.fixHelper;

/**
 * 写logcat的Appender。
 */
public class LogcatAppender extends FormatterAppender {
    static {
        fixHelper.fixfunc(new int[]{1421, 1422, 1423});
    }

    @Override
    public void append(final LogContext context, final LogEvent logEvent) {
        // Logcat writes are cheap, so the asynchronous mode just writes at once as well.
        appendSync(context, logEvent);
    }

    @Override
    public void appendSync(final LogContext context, final LogEvent logEvent) {
        String line = formatLog(context, logEvent);
        if (line != null) {
            // A null tag is replaced by an empty string, and a null line from a failed format is
            // not printed.
            Log.println(priority(logEvent.getLogLevel()), logEvent.getTag() == null ? "" : logEvent.getTag(), line);
        }
    }

    /**
     * 日志级别对应的logcat级别：调试、信息、警告原样，统计为信息，错误及以上为错误
     */
    private static int priority(int logLevel) {
        // STAT events show as info. ERROR, and any value not listed here, ends up as Log.ERROR
        // through the default branch.
        switch (logLevel) {
            case LogLevel.DEBUG:
                return Log.DEBUG;
            case LogLevel.INFO:
            case LogLevel.STAT:
                return Log.INFO;
            case LogLevel.WARN:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
