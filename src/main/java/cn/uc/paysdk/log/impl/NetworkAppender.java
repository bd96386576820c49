package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.concurrent.Executor;

/**
 * 写网络Appender。
 */
public class NetworkAppender extends FormatterAppender {

    /**
     * Shared by all instances and package-visible; starts as LogContext.NETWORK_EXECUTOR, and
     * setExecutor replaces it for every NetworkAppender.
     */
    static Executor sNetworkExecutor;

    static {
        fixHelper.fixfunc(new int[]{956, 957, 958, 959});
        initExecutor();
    }

    static void initExecutor() {
        sNetworkExecutor = LogContext.NETWORK_EXECUTOR;
    }

    static void setExecutor(final Executor executor) {
        sNetworkExecutor = executor;
    }

    @Override
    public native void append(final LogContext context, final LogEvent logEvent);

    @Override
    public native void appendSync(final LogContext context, final LogEvent logEvent);

    /**
     * Replaces the formatLog inherited from FormatterAppender for network output.
     */
    @Override
    protected native String formatLog(final LogContext context, final LogEvent logEvent);

}
