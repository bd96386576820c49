/*
 * Holds process-wide static state for the pay SDK: device, SIM and network facts, game and user
 * identity, integration options and the key pair. initVars is the entry point. It first stores the
 * context and collects device data through preparePublicVars, then copies the remaining values
 * from the caller's Bundle. Finally, if either key is missing, it asks PayConfigUtil to supply the
 * keys through a callback. Other code reads the public fields directly, so they hold meaningful
 * values only after initVars has run; preparePublicVars4Permission can be called again later to
 * refresh the permission-dependent values.
 */
package cn.uc.paysdk.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.paysdk.common.utils.APNUtil;
import cn.uc.paysdk.common.utils.DeviceInfoUtil;
import cn.uc.paysdk.common.utils.PackageUtil;
import cn.uc.paysdk.common.utils.PayConfigUtil;
import cn.uc.paysdk.common.utils.PhoneInfoUtil;
import cn.uc.paysdk.common.utils.PhoneNumberUtil;
import cn.uc.paysdk.common.utils.SIMCardInfoUtil;
import cn.uc.paysdk.common.utils.SystemInfoUtil;
import cn.uc.paysdk.face.commons.SDKError;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 公共变量池
 */
public class CommonVars {

    // 业务类型配置
    public static final String BIZ_PP = "PP";
    public static final String BIZ_FT = "FT";
    public static final String BIZ_JY = "JY";
    public static final String BIZ_AP = "AP";
    
    // 带AP的UI类型
    public static final int GUI_STYLE_0 = 0;
    public static final int GUI_STYLE_1 = 1;
    /**
     * Only initVars sets this, and it stays GUI_STYLE_0 unless the business type is AP.
     */
    public static int GUI_STYLE = GUI_STYLE_0;
	
	/*******************************系统相关******************************/

	public static String SDK_VERSION = "4.8.0";
	public static String GAME_SDK_VER = ""; //游戏接SDK外壳版本号
	public static final String SDK_SHELL_VERSION = "4.8.0"; // SDK外壳内版本号
	public static String SESSION_ID = "";
	public static String SERVICE_TICKET = "";
	/**
	 * initVars overwrites this with the Bundle's biz_id, which is null when that key is absent, so
	 * the JY default only holds before initVars runs.
	 */
	public static String GAME_BIZ_ID = BIZ_JY;//默认为BIZ_JY
	public static String ORIGINAL_PACKNAME = "";//原包名

	/*****************************SDK测试模式******************************/
	public static boolean debugMode = false;// 调试模式，默认为false

    //全局上下文
    public static Context context = null;

    public static final boolean release = false;

    /*****************************手机手机设备信息***************************/
    public static String EQUIPMENT_OS_NAME = "Android";//操作系统名称 Android
    public static String EQUIPMENT_IMEI = "";//IMEI号
    public static String EQUIPMENT_MAC;//MAC地址
    public static String APP_VERSION_CODE;//应用版本号
    public static String EQUIPMENT_MODEL;//设备型号 : nexus 4
    public static String EQUIPMENT_OS;//系统版本号 : v5.0.0
    public static String SIM_ICCID = "";//SIM卡序列号
    public static String NETWORK_TYPE;//核心网络的接入方式
    public static String SIM_OPERATOR;//电话运营商
    public static String OS_SDK = "";//系统SDK版本号，如android 5.0对应21

    public static String PHONE_NUMBER = "";//电话号码

    public static String CHANNEL_ID = "";//渠道ID

    public static String PHONE_IMSI = "";//IC卡信息

    public static String PRIVATE_KEY = "";
    public static String PUBLIC_KEY = "";
    public static String GAME_ID = "";
    /**
     * The list is synchronized, and initVars also locks it so that setting GAME_ID and the
     * contains-then-add check happen as one step. Each game_id is recorded once however often
     * initVars runs.
     */
    private static List<String> GAME_ID_LIST = Collections.synchronizedList(new LinkedList<String>()); // 存放所有集成的game_id

    public static String USER_ID = "";
    public static String UCID = "";
    public static String GAME_SDK_CI = "";

    public static boolean SDK_ACTIVITY_IS_SHOW = false;

    public static final String PACKAGE_NAME_PREFIX = "cn.uc.paysdk";
    public static final int MODE_SINGLE_INTEGRATION = 0;
    public static final int MODE_MUTIL_INTEGRATION = 1;
    /**
     * Set from integration_mode in initVars; a missing or non-numeric value falls back to
     * MODE_SINGLE_INTEGRATION.
     */
    public static int INTEGRATION_MODE = MODE_SINGLE_INTEGRATION;

    // Bundle中公私钥的键名
    private static final String PRI_KEY = "m90sewed=***";
    private static final String PUB_KEY = "m90sewet00*=";

    /**
     * Returns null on success. It returns an SDKError with code 4109 only when the keys had to
     * come from PayConfigUtil and loading them returned false or threw.
     */
    public static SDKError initVars(Context context, Bundle bundle) {
        // Must run first: it sets CommonVars.context, which the package-name fallback and
        // PayConfigUtil.load below rely on.
        preparePublicVars(context);

        CommonVars.debugMode = bundle.getBoolean("debug_mode", false);

        CommonVars.GAME_SDK_VER = bundle.getString("game_sdk_ver");
        CommonVars.CHANNEL_ID = bundle.getString("channel_id");
        synchronized (CommonVars.GAME_ID_LIST) {
            CommonVars.GAME_ID = bundle.getString("game_id");
            if (!CommonVars.GAME_ID_LIST.contains(CommonVars.GAME_ID)) {
                CommonVars.GAME_ID_LIST.add(CommonVars.GAME_ID);
            }
        }

        // "1" parses to 1 (MODE_MUTIL_INTEGRATION); "x" throws NumberFormatException and gives 0;
        // null or "" also gives 0.
        String mode = bundle.getString("integration_mode");
        if (!TextUtils.isEmpty(mode)) {
            try {
            	CommonVars.INTEGRATION_MODE = Integer.parseInt(mode);
            } catch (NumberFormatException e) {
            	CommonVars.INTEGRATION_MODE = MODE_SINGLE_INTEGRATION;
            }
        } else {
        	CommonVars.INTEGRATION_MODE = MODE_SINGLE_INTEGRATION;
        }

        CommonVars.USER_ID = bundle.getString("user_id");
        CommonVars.UCID = bundle.getString("ucid");
        CommonVars.SESSION_ID = bundle.getString("session_id");
        CommonVars.SERVICE_TICKET = bundle.getString("service_ticket");
        CommonVars.GAME_BIZ_ID = bundle.getString("biz_id");
        CommonVars.ORIGINAL_PACKNAME = bundle.getString("original_packname");
        // When the caller passes no original package name, the running app's own package name is
        // used.
        if (TextUtils.isEmpty(CommonVars.ORIGINAL_PACKNAME)) {
        	CommonVars.ORIGINAL_PACKNAME = CommonVars.context.getPackageName();
        }
        // 读取AP的UI类型
        String keyGuiStyle = bundle.getString("gui_style");
        // gui_style is honoured only for the AP business type, compared ignoring case. For
        // example, biz_id "ap" with gui_style "1" gives 1, while biz_id "JY" gives 0 whatever
        // gui_style says.
        if (!TextUtils.isEmpty(keyGuiStyle) && CommonVars.BIZ_AP.equalsIgnoreCase(CommonVars.GAME_BIZ_ID)) {
            try {
            	CommonVars.GUI_STYLE = Integer.parseInt(keyGuiStyle);
            } catch (NumberFormatException e) {
            	CommonVars.GUI_STYLE = GUI_STYLE_0;
            }
        } else {
        	CommonVars.GUI_STYLE = GUI_STYLE_0;
        }

        CommonVars.PUBLIC_KEY = bundle.getString(PUB_KEY);
        CommonVars.PRIVATE_KEY = bundle.getString(PRI_KEY);

        // 未传入公私钥时从安全库加载
        if (TextUtils.isEmpty(CommonVars.PUBLIC_KEY) || TextUtils.isEmpty(CommonVars.PRIVATE_KEY)) {
	        try {
	        	boolean flagLoad = PayConfigUtil.load(CommonVars.context, new PayConfigUtil.LoadCallback() {
	                @Override
	                public void onPrivateKeyLoaded(String privateKey) {
	                	CommonVars.PRIVATE_KEY = privateKey;
	                }

	                @Override
	                public void onPublicKeyLoaded(String publicKey) {
	                	CommonVars.PUBLIC_KEY = publicKey;
	                }
	            });
	            // A false return and any exception are both reported as the same 4109 error.
	            if (!flagLoad) {
	                return new SDKError("加载安全库文件失败!", 4109);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            return new SDKError("加载安全库文件失败!", 4109);
	        }
        }
        return null;
    }

    /**
     * Treats the login side as initialised when the Bundle carries a non-empty ucid; null or ""
     * gives false.
     */
    public static boolean isLoginSDKInit(Bundle bundle) {
        String ucid = bundle.getString("ucid");
        return !TextUtils.isEmpty(ucid);
    }
    
    /**
	 * 准备全局使用的变量
	 */
	private static void preparePublicVars(Context context) {

		// Stored before any lookup, because every util call below and preparePublicVars4Permission
		// read this field.
		CommonVars.context = context;

		CommonVars.SIM_OPERATOR = PhoneInfoUtil.getOperator(CommonVars.context);//电话运营商

		CommonVars.EQUIPMENT_MAC = DeviceInfoUtil.getMACAddress(CommonVars.context);//MAC地址

		CommonVars.EQUIPMENT_MODEL = DeviceInfoUtil.getPhoneStyle(CommonVars.context);//设备型号 : nexus 4

		CommonVars.EQUIPMENT_OS = SystemInfoUtil.getSysVersion(CommonVars.context);//系统版本号 : v5.0.0

		CommonVars.NETWORK_TYPE = APNUtil.getApnName(CommonVars.context);//核心网络的接入方式

		CommonVars.OS_SDK = SystemInfoUtil.getSDKVersion(CommonVars.context);//系统SDK版本号，如android 5.0对应21

		// The numeric version code is kept as a string, like the other device fields.
		CommonVars.APP_VERSION_CODE = Integer.toString(PackageUtil.getPackageVersionCode(CommonVars.context));//应用版本号

		preparePublicVars4Permission();

	}

	// 获取需要动态权限判断的变量
	public static void preparePublicVars4Permission() {
		// Reads the static context, so initVars must have run first. Because the method is public,
		// it can be called again to refresh IMEI, IMSI, ICCID and phone number, for example after
		// a permission is granted.
		CommonVars.EQUIPMENT_IMEI = DeviceInfoUtil.getIMEICode(context);

		CommonVars.PHONE_IMSI = DeviceInfoUtil.getIMSICode(context);

		CommonVars.SIM_ICCID = SIMCardInfoUtil.getSN(context);//SIM卡序列号

		// PhoneNumberUtil strips the country prefix from the raw number before it is stored.
		PHONE_NUMBER = PhoneNumberUtil.removePhoneCountryPrefxi(SIMCardInfoUtil.getNativePhoneNumber(context));
	}
}
