/*
 * Formats crash events under the label "fatal". Each entry keeps its time, tag, module, message,
 * detail, game id and network, but not its code, status or duration.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃日志的格式化器。
 */
public class FatalLogFormatter extends MessageDetailLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{1067, 1068, 1069, 1070});
    }

    /**
     * 构造函数。
     */
    public FatalLogFormatter() {
        super(LogEvent.LOG_FATAL);
    }

    @Override
    protected String getType() {
        return "fatal";
    }

    @Deprecated
    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    @Override
    protected JSONArray formatMyJsonParams(List<JSONObject> logArray) {
        try {
            return pick(logArray, "logTime", "tag", "module", "msg", "detail", "gameId", "network");
        } catch (JSONException e) {
            // If pick fails, the logs array is empty and the batch's base fields still go out.
            return new JSONArray();
        }
    }
}
