package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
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
        // Passes LogEvent.LOG_SYS to JsonLogFormatter, which keeps it as this formatter's fixed
        // log type.
        super(LogEvent.LOG_SYS);
    }

    @Override
    protected native String getType();

    /**
     * The LogEvent-based path; formatMyJsonParams takes JSON objects instead.
     */
    @Deprecated
    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    @Override
    protected native JSONArray formatMyJsonParams(List<JSONObject> logArray);

    static String logLevelToErrorCode(int logLevel) {
        if (logLevel == 3) {
            return "warning";
        } else if (logLevel == 4) {
            return "error";
        }
        // Only 3 and 4 have names; any other level falls through, so 5 gives "unknown5" and -1
        // gives "unknown-1".
        return "unknown" + logLevel;
    }
}
