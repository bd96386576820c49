package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

/**
 * Holds the appender, context and event passed at construction; as a Runnable it can be handed to
 * an Executor such as sNetworkExecutor.
 */
class NetworkAppender$1 implements Runnable {
    LogContext context;
    LogEvent logEvent;
    NetworkAppender outer;

    static {
        fixHelper.fixfunc(new int[]{54, 55});
    }

    NetworkAppender$1(NetworkAppender outer, LogContext context, LogEvent logEvent) {
        this.outer = outer;
        this.context = context;
        this.logEvent = logEvent;
    }

    @Override
    public void run() {
        outer.appendSync(context, logEvent);
    }
}
