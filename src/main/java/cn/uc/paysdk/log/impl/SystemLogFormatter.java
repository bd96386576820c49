/*
 * Formats system events under the label "system". Each entry keeps the same fields as an action
 * entry, plus a "level" name taken from the stored logLevel.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogLevel;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统日志的格式化器。
 */
public class SystemLogFormatter extends MessageDetailLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{1010, 1011, 1012, 1013});
    }

    /**
     * 构造函数。
     */
    public SystemLogFormatter() {
        super(LogEvent.LOG_SYS);
    }

    @Override
    protected String getType() {
        return "system";
    }

    @Deprecated
    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    /**
     * 系统日志以错误名(warning、error……)表示级别。
     */
    @Override
    protected JSONArray formatMyJsonParams(List<JSONObject> logArray) {
        try {
            JSONArray logs = pick(logArray, "logTime", "tag", "module", "code", "msg", "detail", "gameId", "network");
            for (int i = 0; i < logs.length(); i++) {
                // Index i lines up because pick returns one entry per input log in the same order.
                // A missing logLevel reads as 0 through optInt.
                logs.getJSONObject(i).put("level", logLevelToErrorCode(logArray.get(i).optInt("logLevel")));
            }
            return logs;
        } catch (JSONException e) {
            // Any failure, including one while adding a level, throws away every entry for this
            // batch.
            return new JSONArray();
        }
    }

    /**
     * Maps only WARN and ERROR to names; every other level is reported with the "unknown" prefix.
     */
    static String logLevelToErrorCode(int logLevel) {
        if (logLevel == LogLevel.WARN) {
            return "warning";
        } else if (logLevel == LogLevel.ERROR) {
            return "error";
        }
        // Only WARN and ERROR have names; any other level falls through, so 5 gives "unknown5" and
        // -1 gives "unknown-1".
        return "unknown" + logLevel;
    }
}
