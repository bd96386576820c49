package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;

import com.ali.fixHelper;

import org.json.JSONObject;

/**
 * 基于message的模板方法类.
 *
 */
public abstract class MessageDetailLogFormatter extends JsonLogFormatter {

    static {
        fixHelper.fixfunc(new int[]{269, 270});
    }

    /**
     * 构造函数。
     * @param logType int
     */
    public MessageDetailLogFormatter(final int logType) {
        super(logType);
    }

    /**
     * Each subclass supplies its own value here; formatBaseParams below is shared by all of them.
     */
    protected abstract String getType();

    @Override
    protected native JSONObject formatBaseParams(final LogContext.SystemProxy sp);
}
