package cn.uc.paysdk.log;

/**
 * 日志级别
 */
public class LogLevel {
    /**
     * 0，指定该级别使用在记录日志时，表示不记录日志。
     */
    public static final int NO =  0;
    /**
     * 1，指定该级别用来记录 调试性 的日志息，它们主要用于程序调试、跟踪以及分析等。
     */
    public static final int DEBUG = 1;
    /**
     * 2，指定该级别用来记录消息性的信息，例如可以是“程序进入某个函数”、“变量的当前取值”、“程序执行到某一行”等一些消息。
     */
    public static final int INFO = 2;
    /**
     * 3，指定该级别用来记录警告性的信息，警告信息表示在将来需要修改程序。
     */
    public static final int WARN = 3;
    /**
     * 4，指定该级别用来记录错误性的信息，这一类的日志通常会打断程序运行（如果没有进行处理就可能会同样打断程序运行）。
     */
    public static final int ERROR = 4;
    /**
     * 5, 统计数据
     */
    public static final int STAT = 5;
    /**
     * 6, 指定该级别用来记录致命性的错误，这些错误导致整个程序完全停止运行。
     */
    public static final int FATAL = 6;
    /**
     * 7,ANR严重错误
     */
    public static final int ANR = 7;
    /**
     * 8, 记录所有信息的日志
     */
    public static final int ALL = 8;
}
