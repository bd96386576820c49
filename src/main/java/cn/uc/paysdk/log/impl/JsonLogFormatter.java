package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式的Log的抽象基类。
 */
public abstract class JsonLogFormatter implements LogFormatter {
    /**
     * Fixed at construction; subclasses pass a LogEvent constant such as LogEvent.LOG_SYS.
     */
    private int mLogType;

    static {
        fixHelper.fixfunc(new int[]{1971, 1972, 1973, 1974, 1975});
    }

    /**
     * 构造函数。
     * @param logType log类型
     */
    public JsonLogFormatter(final int logType) {
        super();
        mLogType = logType;
    }

    /**
     * 该方法需要根据不同类型的日志实现.
     * @param logs 日志列表
     * @return JSON数组
     */
    protected abstract JSONArray formatMyParams(final List<LogEvent> logs);
    
    /**
     * JSON-object counterpart of formatMyParams, which most subclasses mark deprecated.
     */
    protected abstract JSONArray formatMyJsonParams(final List<JSONObject> logArray);

    /**
     * Implemented once in MessageDetailLogFormatter from the system proxy.
     */
    protected abstract JSONObject formatBaseParams(final LogContext.SystemProxy systemProxy);

    @Override
    public native String format(final LogContext context, final LogEvent logEvent);

    /**
     * Overload for content already held as a JSON array, as in the file layout documented below;
     * may throw JSONException.
     */
    @Override
    public native String format(final LogContext context, final JSONArray logArray) throws JSONException;

    /**
     * 如果已经是Array格式的构建JsonLogFormatter.<br>
     * 默认日志文件内容为格式如下:
     * [<br>
     *  {logEvent},<br>
     *  {logEvent}<br>
     * ]<br>
     * @param logArray JSON数组
     * @return List 日志列表
     * @throws JSONException JSON异常
     * @deprecated 已由{@link #readLogFile2Json(JSONArray)}.
     */
    @Deprecated
    private native List<LogEvent> readLogFile2LogEvent(final JSONArray logArray) throws JSONException;

    /**
     * Replacement for readLogFile2LogEvent; returns JSONObjects instead of LogEvents.
     */
    private native List<JSONObject> readLogFile2Json(final JSONArray logArray) throws JSONException;
}
