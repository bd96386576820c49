package cn.uc.gamesdk.sa.iface.protocol.model;

import org.json.JSONObject;

/**
 * Base Response Data, 做一些默认的数据解析
 * 
 */
public abstract class ResponseData
{

    public int          mCode;

    public String       mMsg;

    /** 获取升级信息请求  */
    public static final int TYPE_CHANNEL_CHECK    = 0x01;

    /** 日志上传请求  */
    public static final int TYPE_UPLOAD_LOG       = 0x02;

    /** SDK升级检测 */
    public static final int TYPE_UPGRADE_CHECK    = 0x03;
    
    /** SDK配置检测 */
    public static final int TYPE_CONFIG_CHECK     = 0x04;
    
    /** 消息列表获取 */
    public static final int TYPE_MSG_LIST         = 0x05;

    /** 资源升级检测 */
    public static final int TYPE_RES_UPGRADE_CHECK= 0x06;

    /**
     * 请求是否成功
     * 
     * @return true/false
     */
    public boolean success()
    {
        return false;
    }

    /**
     * 业务相关信息
     * 
     * @return
     */
    public String message()
    {
        return null;
    }


    /**
     * 解析
     * 
     * @param jsonObj
     * @return true: 全部需要的数据获取成功 false: 数据有误，无法生成对象
     */
    public boolean parseFrom(JSONObject jsonObj) {
        return false;
    }

}
