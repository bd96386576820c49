/*
 * Base class for appenders that turn an event into a string with a formatter and then optionally
 * pass that string through an encoder. Subclasses call formatLog to get the final line or body.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEncoder;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;

import com.ali.fixHelper;

/**
 * 包含一个格式化器的Appender的抽象基类。
 */
public abstract class FormatterAppender implements LogAppender {
    protected LogFormatter mFormatter;
    protected LogEncoder mEncoder;

    static {
        fixHelper.fixfunc(new int[]{1538, 1539, 1540, 1541, 1542, 1543});
    }

    /**
     * 对日志加密。
     * @param content 明文
     * @return 加密后的密文
     */
    String enCodeLog(final String content) {
        // A null content stays null, so callers can still detect a failed format. With no encoder
        // set, the plain JSON passes through.
        return (mEncoder == null || content == null) ? content : mEncoder.encode(content);
    }

    native String nativeEncodeLog(final String content);

    /**
     * 默认的格式化方法，经过格式化，序列化成JSON字符串。
     *
     * @param context 系统参数代理
     * @param logEvent {@link cn.uc.paysdk.log.LogEvent}
     * @return 经过编码的字符串
     */
    protected String formatLog(final LogContext context, final LogEvent logEvent) {
        // mFormatter is used without a check, so setFormatter must be called before the first
        // append.
        return enCodeLog(mFormatter.format(context, logEvent));
    }

    @Override
    public void setFormatter(final LogFormatter formatter) {
        mFormatter = formatter;
    }

    /**
     * 设置编码器。
     * @param encoder 编码器
     */
    public void setEncoder(final LogEncoder encoder) {
        mEncoder = encoder;
    }

}
