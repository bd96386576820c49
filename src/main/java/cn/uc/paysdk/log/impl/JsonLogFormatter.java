/*
 * JSON formatting shared by all log types. format(context, event) builds the one-line object that
 * FileAppender stores. format(context, array) turns stored objects into an upload batch: the base
 * fields from formatBaseParams plus a "logs" array built by each subclass's formatMyJsonParams,
 * usually through pick.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式的Log的抽象基类。
 */
public abstract class JsonLogFormatter implements LogFormatter {
    /**
     * Set by each subclass constructor and written into every line as "logType".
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
     * Receives the stored line objects and returns the per-entry array placed under "logs".
     */
    protected abstract JSONArray formatMyJsonParams(final List<JSONObject> logArray);

    /**
     * Returns the batch-level object that "logs" is added to, so it must not return null.
     */
    protected abstract JSONObject formatBaseParams(final LogContext.SystemProxy systemProxy);

    /**
     * 一个事件的JSON，即日志文件中一行的内容(编码前)。
     */
    @Override
    public String format(final LogContext context, final LogEvent logEvent) {
        try {
            JSONObject json = new JSONObject();
            // A field whose value is null is left out of the line, because JSONObject.put with a
            // null value removes the key.
            json.put("logTime", logEvent.getLogTime());
            json.put("logLevel", logEvent.getLogLevel());
            // Comes from this formatter, not from the event, so the line records the formatter
            // type that wrote it.
            json.put("logType", mLogType);
            json.put("tag", logEvent.getTag());
            json.put("module", logEvent.getModule());
            json.put("code", logEvent.getCode());
            json.put("msg", logEvent.getMsg());
            json.put("detail", logEvent.getDetail());
            json.put("status", logEvent.getStatus());
            json.put("duration", logEvent.getDuration());
            json.put("gameId", logEvent.getGameId());
            json.put("network", logEvent.getNetwork());
            return json.toString();
        } catch (JSONException e) {
            // Returning null tells FileAppender and LogcatAppender to skip the event.
            return null;
        }
    }

    @Override
    public String format(final LogContext context, final JSONArray logArray) throws JSONException {
        JSONObject json = formatBaseParams(context.getSystemProxy());
        // The base object is built before the logs are read. If an element of logArray is not an
        // object, a JSONException goes up to the caller.
        json.put("logs", formatMyJsonParams(readLogFile2Json(logArray)));
        return json.toString();
    }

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

    private List<JSONObject> readLogFile2Json(final JSONArray logArray) throws JSONException {
        List<JSONObject> logs = new ArrayList<JSONObject>();
        // The order of logArray is kept in the returned list.
        for (int i = 0; i < logArray.length(); i++) {
            logs.add(logArray.getJSONObject(i));
        }
        return logs;
    }

    /**
     * 取每条日志中给定的字段，供各类型的formatMyJsonParams使用。
     */
    protected static JSONArray pick(final List<JSONObject> logs, final String... keys) throws JSONException {
        // Gives one output object per input log, in the same order, and SystemLogFormatter relies
        // on that. For example, {"logTime":1,"msg":"a","status":2} with keys logTime, msg and
        // duration gives {"logTime":1,"msg":"a"}, because putOpt skips missing values.
        JSONArray result = new JSONArray();
        for (JSONObject log : logs) {
            JSONObject item = new JSONObject();
            for (String key : keys) {
                item.putOpt(key, log.opt(key));
            }
            result.put(item);
        }
        return result;
    }
}
