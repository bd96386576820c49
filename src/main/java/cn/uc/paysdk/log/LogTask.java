/*
 * Carries one log call's arguments from the caller's thread to the log executor. When the executor
 * runs it, run builds a LogEvent from the fields and hands it to Logger.logSingleEvent. The fields
 * are set only in the constructor, so the event holds the values captured at call time.
 */
package cn.uc.paysdk.log;

import com.ali.fixHelper;

class LogTask implements Runnable {
    Logger logger;
    String code;
    String detail;
    long duration;
    String gameID;
    int logLevel;
    int logType;
    String module;
    String msg;
    boolean sendNow;
    String status;
    String tag;

    static {
        // 绑定本类native方法的实现
        fixHelper.fixfunc(new int[]{1660, 1661});
    }

    LogTask(Logger logger, int logLevel, int logType, String tag, String module, String code, String msg,
            String detail, boolean sendNow, String status, long duration, String gameID) {
        this.logger = logger;
        this.logLevel = logLevel;
        this.logType = logType;
        this.tag = tag;
        this.module = module;
        this.code = code;
        this.msg = msg;
        this.detail = detail;
        this.sendNow = sendNow;
        this.status = status;
        this.duration = duration;
        this.gameID = gameID;
    }

    @Override
    public void run() {
        // LogEvent takes its arguments in a different order from this constructor: module, code,
        // detail, status and tag come before sendNow and msg.
        logger.logSingleEvent(new LogEvent(logLevel, logType, module, code, detail, status, tag, sendNow, msg,
                duration, gameID));
    }
}
