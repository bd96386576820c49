package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

/**
 * Holds the appender, context and event passed at construction so run() can use them later; the
 * fields are package-visible and not final.
 */
class FileAppender$1 implements Runnable {
    LogContext context;
    LogEvent logEvent;
    FileAppender outer;

    static {
        fixHelper.fixfunc(new int[]{1952, 1953});
    }

    FileAppender$1(FileAppender outer, LogContext context, LogEvent logEvent) {
        this.outer = outer;
        this.context = context;
        this.logEvent = logEvent;
    }

    @Override
    public void run() {
        FileAppender.runAppend(outer, context, false, logEvent);
    }
}
