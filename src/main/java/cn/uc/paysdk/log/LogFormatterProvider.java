/*
 * Maps a LogType value to one of five formatter fields, which are package-private and assigned by
 * code in this package. An unknown type prints a message to standard error and returns null; a
 * known type whose formatter was never assigned also returns null.
 */
package cn.uc.paysdk.log;

public class LogFormatterProvider {
    LogFormatter mCheckLogFormatter;
    LogFormatter mActionLogFormatter;
    LogFormatter mSystemLogFormatter;
    LogFormatter mFatalLogFormatter;
    LogFormatter mANRLogFormatter;

    public LogFormatter get(int type) {
        switch (type) {
            case LogType.ACTION:
                return mActionLogFormatter;
            case LogType.FATAL:
                return mFatalLogFormatter;
            case LogType.ANR:
                return mANRLogFormatter;
            case LogType.MARK:
                return mCheckLogFormatter;
            case LogType.SYSTEM:
                return mSystemLogFormatter;
        }
        System.err.println("该类型的日志不支持: "+type);

        return null;
    }
}
