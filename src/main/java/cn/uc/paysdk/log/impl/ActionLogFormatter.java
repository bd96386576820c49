/*
 * Formats action events for upload under the label "action". Each entry keeps its time, tag,
 * module, code, message, detail, game id and network, so it drops level, type, status and
 * duration.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动作日志格式化器。
 */
public class ActionLogFormatter extends MessageDetailLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{824, 825, 826, 827});
    }

    /**
     * 构造函数。
     */
    public ActionLogFormatter() {
        super(LogEvent.LOG_ACTION);
    }

    @Override
    protected String getType() {
        return "action";
    }

    @Deprecated
    @Override
    protected native JSONArray formatMyParams(List<LogEvent> logs);

    @Override
    protected JSONArray formatMyJsonParams(List<JSONObject> logArray) {
        try {
            return pick(logArray, "logTime", "tag", "module", "code", "msg", "detail", "gameId", "network");
        } catch (JSONException e) {
            // If pick fails, the batch carries an empty logs array instead of failing the whole
            // upload format.
            return new JSONArray();
        }
    }
}
