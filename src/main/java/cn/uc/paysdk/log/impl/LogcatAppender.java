package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

/**
 * 写logcat的Appender。
 */
public class LogcatAppender extends FormatterAppender {
    static {
        fixHelper.fixfunc(new int[]{1421, 1422, 1423});
    }

    /**
     * Both entry points are overridden; formatter and encoder come from FormatterAppender and stay
     * null until set.
     */
    @Override
    public native void append(final LogContext context, final LogEvent logEvent);

    @Override
    public native void appendSync(final LogContext context, final LogEvent logEvent);
}
