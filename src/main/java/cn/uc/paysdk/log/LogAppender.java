/*
 * Output for formatted log events, either queued by append or written before appendSync returns.
 */
package cn.uc.paysdk.log;

/**
 * 日志输出端
 */
public interface LogAppender {

    /**
     * 异步写日志
     */
    void append(LogContext context, LogEvent logEvent);

    /**
     * 同步写日志，返回时已写完
     */
    void appendSync(LogContext context, LogEvent logEvent);

    void setFormatter(LogFormatter formatter);
}
