/*
 * Numbers the five event categories from 1 to 5; LogEvent and LogFormatterProvider use these
 * values.
 */
package cn.uc.paysdk.log;

/**
 * 事件类型 1系统事件（Throwable等其他系统类）、2,行为事件（手动打点或业务事件）、3,标识事件、4,致命错误事件、5,ANR事件
 */
public class LogType {

    public static final int SYSTEM = 1;
    public static final int ACTION = 2;
    public static final int MARK = 3;
    public static final int FATAL = 4;
    public static final int ANR = 5;

}
