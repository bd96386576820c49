/*
 * Formats business "mark" events. Each entry keeps its time, code, status, message, duration, game
 * id and network, but not its tag, module or detail.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务Log的日志格式器。
 */
public class MarkLogFormatter extends MessageDetailLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{1977, 1978, 1979, 1980});
    }

    /**
     * 构造函数。
     */
    public MarkLogFormatter() {
        super(LogEvent.LOG_MARK);
    }

    @Override
    protected String getType() {
        return "mark";
    }

    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    @Override
    protected JSONArray formatMyJsonParams(List<JSONObject> logs) {
        try {
            return pick(logs, "logTime", "code", "status", "msg", "duration", "gameId", "network");
        } catch (JSONException e) {
            // If pick fails, the logs array is empty and the batch's base fields are kept.
            return new JSONArray();
        }
    }
}
