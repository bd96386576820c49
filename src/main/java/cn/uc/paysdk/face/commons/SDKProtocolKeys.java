/*
 * Lists the string keys of the SDK protocol's parameter map, one lowercase snake-case name per
 * constant. Code that fills the map and code that reads it should both use these constants, so
 * that they agree on each key.
 */
package cn.uc.paysdk.face.commons;

/**
 * 
 * 封装SDK协议，包括必须包含的参数
 * 
 */
public class SDKProtocolKeys {
	public static final String AMOUNT = "order_amount"; // 用户需支付的总金额
	public static final String ATTACH_INFO = "attach_info";
	public static final String BIZ_ID = "biz_id";
	public static final String SERVICE_TICKET = "service_ticket";// SDK帐号体系鉴权Key
	public static final String CHANNEL_ID = "channel_id";
	public static final String PAY_INFO = "pay_info";
	public static final String CP_ORDER_ID = "cp_order_id";
	public static final String PAY_CODE = "pay_code";
	public static final String DEBUG_MODE = "debug_mode";
	public static final String GAME_SDK_VER = "game_sdk_ver";
	public static final String IS_NEXT_CYCLE = "is_next_cycle";
	public static final String APP_ID = "app_id";
	public static final String GAME_ID = "game_id";
	public static final String NOTIFY_URL = "notify_url";
	public static final String INTEGRATION_MODE = "integration_mode";
	public static final String PRODUCT_NAME = "product_name";
	public static final String APP_KEY = "app_key";
	public static final String APP_NAME = "app_name";
	public static final String GUI_STYLE = "gui_style";
	public static final String SESSION_ID = "session_id";
	public static final String UCID = "ucid";
	public static final String USER_ID = "user_id";
	/**
	 * The key text is tools_des, not the constant's name. Look the entry up through this constant
	 * rather than by retyping the key.
	 */
	public static final String TOOLS_DESC = "tools_des";
	public static final String ORIGINAL_PACKNAME = "original_packname";
}
