/*
 * Fills the batch-level fields for every log type: the subclass's type label and a set of device,
 * user and SDK values read from the system proxy. Subclasses provide only getType and the
 * per-entry fields.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;

import com.ali.fixHelper;

import org.json.JSONException;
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
     * The value becomes the batch's "type" field and is what tells the receiver which kind of
     * batch it is.
     */
    protected abstract String getType();

    @Override
    protected JSONObject formatBaseParams(final LogContext.SystemProxy sp) {
        JSONObject json = new JSONObject();
        try {
            // The puts run in order, so a JSONException on any field leaves it and all later
            // fields unset.
            json.put("type", getType());
            json.put("game_id", sp.getGameId());
            json.put("user_id", sp.getUserId());
            json.put("ucid", sp.getUcid());
            json.put("biz_id", sp.getBizId());
            json.put("channel_id", sp.getChannelId());
            json.put("sdk_ver", sp.getSDKVersion());
            json.put("game_sdk_ver", sp.getGameSDKVersion());
            json.put("ci", sp.getSDKCI());
            json.put("os", sp.getOSName());
            json.put("os_ver", sp.getOSVersion());
            json.put("model", sp.getModel());
            json.put("mac", sp.getMac());
            json.put("imei", sp.getIMEI());
            json.put("imsi", sp.getIMSI());
            json.put("iccid", sp.getICCID());
            json.put("operator", sp.getSimOperator());
            json.put("phone", sp.getPhoneNumber());
            // Here the network is the proxy's current value, while each entry's "network" is the
            // value saved when its event was written.
            json.put("network", sp.getNetworkType());
            json.put("ext_storage", sp.getLeftExternalStorage());
            json.put("int_storage", sp.getLeftInternalStorage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null. On a JSON error, the partly filled object is returned.
        return json;
    }
}
