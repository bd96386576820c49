/*
 * Formats ANR events for upload. The constructor passes the ANR log type to the shared JSON base,
 * and getType labels each batch "anr". Each entry in the batch keeps only its time, message,
 * duration, game id and network.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ANR Log的日志格式化方案。
 *
 */
public class ANRLogFormatter extends MessageDetailLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{2142, 2143, 2144, 2145});
    }

    /**
     * 构造函数。
     */
    public ANRLogFormatter() {
        super(LogEvent.LOG_ANR);
    }

    @Override
    protected String getType() {
        return "anr";
    }

    @Deprecated
    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    @Override
    protected JSONArray formatMyJsonParams(List<JSONObject> logArray) {
        try {
            return pick(logArray, "logTime", "msg", "duration", "gameId", "network");
        } catch (JSONException e) {
            // If pick fails, the logs array is empty, but format still builds the batch object
            // with its base fields.
            return new JSONArray();
        }
    }
}
