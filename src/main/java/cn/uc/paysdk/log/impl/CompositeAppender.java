/*
 * Appender that fans each event out to a list of child appenders in list order. Both append modes
 * pass each child's own mode through, and setFormatter pushes one formatter to this appender and
 * to every child.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;

import com.ali.fixHelper;

import java.util.List;

/**
 * 用于对多个Appender组合的Appender。
 */
public class CompositeAppender extends FormatterAppender {
    private List<LogAppender> mChildrens;

    static {
        fixHelper.fixfunc(new int[]{2154, 2155, 2156, 2157, 2158});
    }

    /**
     * 构造函数。
     *
     * @param children 子Appender
     */
    public CompositeAppender(List<LogAppender> children) {
        super();
        // The list is stored, not copied, so later changes made by the caller or through
        // children() show up on the next append. A null list makes every call below throw.
        mChildrens = children;
    }

    @Override
    public void append(final LogContext context, final LogEvent logEvent) {
        // Each child decides for itself whether to queue or write at once. An exception from one
        // child stops the children after it.
        for (LogAppender child : mChildrens) {
            child.append(context, logEvent);
        }
    }

    /**
     * 同步方式写，逐个调用子Appender的appendSync方法。
     */
    @Override
    public void appendSync(final LogContext context, final LogEvent logEvent) {
        for (LogAppender child : mChildrens) {
            child.appendSync(context, logEvent);
        }
    }

    @Override
    public void setFormatter(final LogFormatter formatter) {
        super.setFormatter(formatter);
        // Each child's earlier formatter is replaced, so all of them share this single instance.
        for (LogAppender child : mChildrens) {
            child.setFormatter(formatter);
        }
    }

    /**
     * 获取组合的子Appender。
     *
     * @return 子Appender列表
     */
    public List<LogAppender> children() {
        return mChildrens;
    }
}
