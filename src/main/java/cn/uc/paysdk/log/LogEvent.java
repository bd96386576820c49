/*
 * Carries the fields of one log entry, such as level, type, code, detail, module, game id, status,
 * tag, message, duration, network, class name, time and a send-now flag. The full constructor
 * fills every field except logTime, className and network, which only their setters set. The empty
 * constructor leaves every field null, zero or false.
 */
package cn.uc.paysdk.log;

/**
 * 日志事件实体类
 */
public class LogEvent {

    // 格式化器使用的事件类型，取值同LogType
    public static final int LOG_SYS = LogType.SYSTEM;
    /**
     * Because these equal LogType values, LogFormatterProvider.get returns the same formatter for
     * LOG_ACTION as for LogType.ACTION.
     */
    public static final int LOG_ACTION = LogType.ACTION;
    public static final int LOG_MARK = LogType.MARK;
    public static final int LOG_FATAL = LogType.FATAL;
    public static final int LOG_ANR = LogType.ANR;

    // 日志时间
    private String logTime;
    // 事件等级
    private int logLevel;
    // 本次产生问题的事件枚举
    private String code;
    // 事件类型
    private int logType;
    // 出现的异常value
    private String detail;
    // 对应的起始module名称，有些log事件不需要，不用传
    private String module;
    // 游戏id
    private String gameId;
    // 判断当时的操作是否成功
    private String status;
    // 是否立即上报
    private boolean sendNow;
    // 类名+行号
    private String className;
    private String msg;
    private String tag;

    private long duration;
    private String network;

    /**
     * Arguments are assigned by position, and several are Strings, so swapping two of them, such
     * as code and detail, still compiles but stores the values in the wrong fields.
     */
    public LogEvent(int level, int type, String moduleName, String code, String detail,
                    String status, String tag, boolean sendNow, String msg, long duration, String gameId) {
        this.logLevel = level;
        this.logType = type;
        this.module = moduleName;
        this.code = code;
        this.detail = detail;
        this.status = status;
        this.tag = tag;
        this.sendNow = sendNow;
        this.msg = msg;
        this.duration = duration;
        this.gameId = gameId;
    }

    public LogEvent() {

    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * No range check is made; any int is stored, although LogLevel defines values 0 to 8.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogType() {
        return logType;
    }

    /**
     * LogType defines 1 to 5. Any other value makes LogFormatterProvider.get return null.
     */
    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public boolean isSendNow() {
        return sendNow;
    }

    public void setSendNow(boolean sendNow) {
        this.sendNow = sendNow;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLogTime() {
        return logTime;
    }

    /**
     * The time is stored as text; nothing in this class parses or checks its format.
     */
    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

}
