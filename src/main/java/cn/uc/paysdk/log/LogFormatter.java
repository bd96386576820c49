/*
 * Renders a log event, or a JSON array of logs, to a String for a context.
 */
package cn.uc.paysdk.log;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 日志格式化器
 */
public interface LogFormatter {

    String format(LogContext context, LogEvent logEvent);

    String format(LogContext context, JSONArray logArray) throws JSONException;
}
