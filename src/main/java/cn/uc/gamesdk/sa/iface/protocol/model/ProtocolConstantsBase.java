/*
 * Protocol constants for server requests. The strings are service names for update, log, message,
 * resource, board, nickname, game data, config, channel and security-key calls. The file also
 * holds the key names read from a response's state and data entries, and the integer codes a
 * response state can carry.
 */
package cn.uc.gamesdk.sa.iface.protocol.model;

public class ProtocolConstantsBase {

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // base
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    //base services
    public static final String SERVICE_UPDATE_MODULE_CHECK = "update.module.check";
    /**
     * Service names are dot-separated strings and are sent as given, so changing one changes which
     * service is addressed.
     */
    public static final String SERVICE_LOG_COLLECT = "sg.log.collect";
    public static final String SERVICE_MSG_LIST_GET = "msg.list.get";
    public static final String SERVICE_RES_PKGINFO_GET = "res.pkginfo.get";
    public static final String SERVICE_BOARD_LIST_QUERY = "board.list.query";
    //ucgame services
    public static final String SERVICE_USER_NICKNAME_QUERY = "user.nickname.query";
    public static final String SERVICE_UCID_GAME_GAMEDATA = "ucid.game.gameData";
    public static final String SERVICE_BASE_CONFIG_CHECK = "base.config.check";
    public static final String SERVICE_BASE_CHANNEL_CHECK = "base.channel.check";
    //system services
    public static final String SYSTEM_GET_SECURITY_KEY = "system.getSecurityKey";

    //json
    public static final String EMPTY_JSONOBJ = "{}";

    //state response
    public static final String RES_STATE    = "state";
    /**
     * These keys name the code and message fields, which sit alongside RES_STATE and RES_DATA in a
     * response.
     */
    public static final String RES_STATE_CODE = "code";
    public static final String RES_STATE_MSG = "msg";
    public static final String RES_DATA     = "data";
    
    //状态码
    public static final int RES_CODE_SUCC    = 1;    //请求成功
    /**
     * Besides RES_CODE_SUCC (1), the declared codes are 10, 98 and 99.
     */
    public static final int RES_CODE_PARAM_ERROR  = 10;    //参数错误
    public static final int RES_CODE_SYSTEM_BUSY = 98;    //系统故障
    public static final int RES_CODE_NET_BUSY    = 99;    //网络繁忙
   
    
}
