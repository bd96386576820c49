package cn.uc.paysdk.log;

/**
 * 按日志事件提供Appender
 */
public class LogAppenderProvider {

    public LogAppender get(LogEvent logEvent) {
        return null;
    }
}
