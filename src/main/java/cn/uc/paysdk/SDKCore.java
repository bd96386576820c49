/*
 * Public entry points of the pay SDK. initSDK and jsPay check their inputs on the caller's thread,
 * record the integration mode and set up native and shared variables. They then start a thread
 * that runs doInit. doInit runs the dynamically loaded upgrade check, and UpgradeCallback either
 * reports a forced upgrade or continues to initCore. initCore dispatches InitSdk or JsPay wrapped
 * in SdkInitCallback. pay depends on the static integration mode left by the most recent init, and
 * on a loaded Pay dispatcher.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.PhoneInfoUtil;
import cn.uc.paysdk.dex.DexLoader;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.service.SDKService;
import cn.uc.paysdk.upgrade.SDKUpgradeCtrl;
import cn.uc.paysdk.utils.ISPHelper;
import cn.uc.paysdk.utils.NativeHelper;
import cn.uc.paysdk.utils.SDKLog;
import cn.uc.paysdk.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 支付SDK核心调用类
 * 
 */
public class SDKCore {
	private static final String TAG = "SDKCore";

	/**
	 * Overwritten by every initSDK or jsPay call through pickupIntegrationMode. pay reads it to
	 * choose its required parameters, so pay's checks follow whichever init ran last.
	 */
	private static int sIntegrationMode = CommonVars.MODE_SINGLE_INTEGRATION; // 集成方式：0 或 1

	/**
	 * Created on the first doInit with that call's activity and reused by every later init.
	 */
	private static SDKUpgradeCtrl sUpgradeCtrl = null;

	private SDKCore() {
	}

	/**
	 * Carries the init arguments through the asynchronous upgrade check so that init can resume in
	 * initCore when no upgrade is forced.
	 */
	static class UpgradeCallback implements SDKCallbackListener {
		private SDKCallbackListener mListener;
		private Activity mActivity;
		private Bundle mData;
		private boolean isJsInvoke;

		public UpgradeCallback(Activity activity, Bundle data, boolean isJsInvoke, SDKCallbackListener listener) {
			mListener = listener;
			mActivity = activity;
			mData = data;
			this.isJsInvoke = isJsInvoke;
		}

		@Override
		public void onErrorResponse(SDKError error) {
			notifyInitErrorResponse(mListener, error);
		}

		@Override
		public void onSuccessful(int status, Response response) {
			// A null message or any non-Boolean message continues init. A Boolean of either value
			// stops here with RESULT_FORCE_UPGRADE, and initCore is never reached.
			if (!(response.getMessage() instanceof Boolean)) {
				initCore(mActivity, mData, isJsInvoke, mListener);
				return;
			}
			// force upgrade
			mListener.onSuccessful(SdkCallbackType.RESULT_FORCE_UPGRADE, response);
		}
	}

	/**
	 * Runs on the thread started by SdkInitRunnable or SdkJsPayRunnable. There are three outcomes.
	 * With no loaded creator, init fails. With a creator but no upgrade dispatcher, the missing
	 * module is logged and init goes straight to initCore. Otherwise the check runs and
	 * UpgradeCallback decides what happens next.
	 */
	static void doInit(Activity activity, Bundle data, boolean isJsInvoke, SDKCallbackListener listener) {
		if (sUpgradeCtrl == null) {
			sUpgradeCtrl = new SDKUpgradeCtrl(activity);
		}

		// Runs before any module lookup below, on every init.
		sUpgradeCtrl.checkDownloaded();

		if (DexLoader.getInstance().creator() != null) {
			IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.CheckAndDownload);
			if (dispatcher != null) {
				SDKLog.d(TAG, "开始调用检查升级接口：CheckAndDownload");
				UpgradeCallback upgradeCallback = new UpgradeCallback(activity, data, isJsInvoke, listener);
				dispatcher.invoke(Commands.CheckAndDownload, data, activity, upgradeCallback);
			} else {
				// 检查升级模块获取失败时，直接进入初始化
				SDKLog.w(TAG, 5007, "获取检查升级模块失败");
				Logger.markFail("upgrade", "upgrade.load_module_error", CommonVars.GAME_ID);
				initCore(activity, data, isJsInvoke, listener);
			}
		} else {
			Logger.markFail("init", "init.load_module_error", CommonVars.GAME_ID);
			SDKLog.w(TAG, 5008, "加载模块失败!");
			notifyInitErrorResponse(listener, new SDKError("加载模块失败!"));
		}
	}

	/**
	 * 退出SDK，通知动态模块退出并停止SDK服务
	 * 
	 * @param activity
	 */
	public static void exitSDK(Activity activity) {
		// Does nothing while CommonVars.context is null; pay is the method here that sets it. Any
		// exception is printed and swallowed, and one thrown by the dispatcher also skips stopping
		// SDKService.
		if (CommonVars.context != null) {
			IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.ExitSdk);
			try {
				if (dispatcher != null) {
					dispatcher.invoke(Commands.ExitSdk, null, null, null);
				}
				Intent intent = new Intent(CommonVars.context, SDKService.class);
				CommonVars.context.stopService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 调用初始化动态库的init函数，进行初始化工作
	 * 
	 * @param activity
	 * @param data
	 * @param isJSInvoke 
	 * @param listener
	 */
	private static void initCore(Activity activity, Bundle data, boolean isJSInvoke, SDKCallbackListener listener) {
		try {
			// Binds the SdkListener singleton to this activity before dispatch.
			SdkListener.getSdkListener().init(activity);

			Commands cmd = Commands.InitSdk;
			// The JS path dispatches JsPay instead of InitSdk. Either way the result reaches the
			// caller through SdkInitCallback.
			if (isJSInvoke) {
				cmd = Commands.JsPay;
			}
			IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(cmd);
			if (dispatcher != null) {
				dispatcher.invoke(cmd, data, activity, new SdkInitCallback(activity, listener));
			} else {
				SDKLog.e(TAG, 5012, "获取不到初始化函数!");
				notifyInitErrorResponse(listener, new SDKError("获取不到初始化函数!"));
			}
		} catch (Exception e) {
			// Also catches exceptions thrown synchronously by dispatcher.invoke and reports them
			// through notifyInitErrorResponse.
			SDKLog.e(TAG, 5013, e.getMessage());
			notifyInitErrorResponse(listener, new SDKError(e.getMessage()));
		}
	}

	/**
	 * SDK初始化，用于系统初始化相关数据。
	 * 
	 * @param activity
	 *        Activity上下文
	 * @param intent
	 *        传递的参数。包括了渠道标识，游戏标识，游戏SDK版本名称等
	 * @param listener
	 *        回调监听
	 */
	public static void initSDK(Activity activity, Intent intent, SDKCallbackListener listener)
	        throws SDKError {
		// Runs before any input check. A null listener is thrown, since nothing could receive an
		// error; every later failure is reported to the listener and returns.
		Utils.handleReplaceInstall(activity);

		if (listener == null) {
			throw new SDKError("初始化回调监听为空!");
		}

		if (activity == null) {
			listener.onErrorResponse(new SDKError("初始化上下文对象为空!"));
			return;
		}

		if (intent == null) {
			listener.onErrorResponse(new SDKError("初始化Intent对象为空!", 4096));
			return;
		}

		// The mode must be read first because it selects the required set. Multi mode requires
		// gui_style but not user_id, and single mode requires user_id but not gui_style. Each list
		// is laid out in groups of three strings: a key, a label and a log code.
		pickupIntegrationMode(intent);
		String checkResult = null;
		if (sIntegrationMode == CommonVars.MODE_MUTIL_INTEGRATION) {
			List<String> paramsList = Arrays.asList("gui_style", "界面风格", "init.param_gui_style_empty", "channel_id", 
					"渠道标识", "init.param_channel_id_empty", "game_id", "游戏标识", "init.param_game_id_empty", 
					"game_sdk_ver", "游戏SDK版本名称", "init.param_game_sdk_ver_empty");
			checkResult = Utils.checkInvalidParams(intent, "init", paramsList);
		} else {
			List<String> paramsList = Arrays.asList("channel_id", "渠道标识", "init.param_channel_id_empty", "game_id", "游戏标识", 
					"init.param_game_id_empty", "user_id", "用户标识", "init.param_user_id_empty", "game_sdk_ver", 
					"游戏SDK版本名称", "init.param_game_sdk_ver_empty");
			checkResult = Utils.checkInvalidParams(intent, "init", paramsList);
		}
		if (checkResult != null)	{
			SDKLog.w(TAG, 5009, "参数为空!->" + checkResult);
			// A non-null result becomes the message "<result> 为空" with code 4096.
			listener.onErrorResponse(new SDKError(checkResult + " 为空", 4096));
			return;
		}
		Bundle data = intent.getExtras();

		NativeHelper.handleNativeInit(activity, data);

		// An error here aborts init and marks init.pay_png_error before the background work
		// starts.
		SDKError error = CommonVars.initVars(activity, data);
		if (error != null) {
			Logger.markFail("init", "init.pay_png_error", CommonVars.GAME_ID);
			listener.onErrorResponse(error);
			return;
		}
		Logger.init("shell_logs");
		// doInit and the error callbacks it makes directly run on this new thread, not on the
		// caller's thread.
		new Thread(new SdkInitRunnable(activity, data, listener)).start();
	}
	
	/**
	 * SDK初始化，兼容JS的Pay方式
	 * 
	 * @param activity
	 *        Activity上下文
	 * @param payInfo
	 *        JS传递的支付信息
	 * @param intent
	 *        传递的参数。包括了商品名称，应用名称，金额等
	 * @param listener
	 *        回调监听
	 */
	public static void jsPay(Activity activity, String payInfo, Intent intent, SDKCallbackListener listener) throws Exception {
		Utils.handleReplaceInstall(activity);
		if (listener == null) {
			throw new SDKError("初始化回调监听为空!");
		}

		if (activity == null) {
			listener.onErrorResponse(new SDKError("初始化上下文对象为空!"));
			return;
		}

		if (intent == null) {
			listener.onErrorResponse(new SDKError("初始化Intent对象为空!", 4096));
			return;
		}

		// Null or empty payInfo is rejected before it is applied to the intent.
		if (TextUtils.isEmpty(payInfo)) {
			listener.onErrorResponse(new SDKError("PayInfo数据为空!", 4096));
			return;
		}
		Utils.translateJSPayInfo(payInfo, intent);

		pickupIntegrationMode(intent);

		// jsPay checks one fixed list whatever the mode. The list has the pay fields plus
		// channel_id, game_id, user_id and game_sdk_ver.
		List<String> paramsList = Arrays.asList("product_name", "商品名称", "pay.param_product_name_empty", "order_amount", "金额", 
				"pay.param_amount_empty", "app_name", "应用名称", "pay.param_app_name_empty", "channel_id", "渠道标识", 
				"init.param_channel_id_empty", "game_id", "游戏标识", "init.param_game_id_empty", "user_id", "用户标识", 
				"init.param_user_id_empty", "game_sdk_ver", "游戏SDK版本名称", "init.param_game_sdk_ver_empty");
		String checkResult = Utils.checkInvalidParams(intent, "init", paramsList);
		if (checkResult != null)	{
			SDKLog.w(TAG, 5009, "参数为空!->" + checkResult);
			listener.onErrorResponse(new SDKError(checkResult + " 为空", 4096));
			return;
		}
		Bundle data = intent.getExtras();
		// The raw payInfo string is stored under "pay_info" next to the intent extras before they
		// go on to native and shared setup.
		data.putString("pay_info", payInfo);
		NativeHelper.handleNativeInit(activity, data);
		SDKError error = CommonVars.initVars(activity, data);
		if (error != null) {
			Logger.markFail("init", "init.pay_png_error", CommonVars.GAME_ID);
			listener.onErrorResponse(error);
			return;
		}
		Logger.init("shell_logs");
		new Thread(new SdkJsPayRunnable(activity, data, listener)).start();
	}

	/**
	 * 调用此接口发起支付。
	 * 
	 * @param context
	 *        Activity上下文
	 * @param intent
	 *        传递的参数。包括了商品名称，应用名称，金额等。
	 * @param callBack
	 *        回调监听
	 */
	public static void pay(Activity context, Intent intent, SDKCallbackListener callBack) throws Exception {
		// Each missing input gets its own code: 4100 for the callback (thrown), 4101 for the
		// context, 4102 for the intent and 4103 for the extras.
		if (callBack == null) {
			throw new SDKError("callBack is null", 4100);
		}
		if (context == null) {
			callBack.onErrorResponse(new SDKError("context is null", 4101));
			return;
		}

		if (intent == null) {
			callBack.onErrorResponse(new SDKError("intent is null", 4102));
			return;
		}

		if (intent.getExtras() == null) {
			callBack.onErrorResponse(new SDKError("params is null", 4103));
			return;
		}

		String checkResult = null;
		// In multi mode game_id is also required on every pay, in addition to product_name,
		// order_amount and app_name.
		if (sIntegrationMode == CommonVars.MODE_MUTIL_INTEGRATION) {
			List<String> paramsList = Arrays.asList("product_name", "商品名称", "pay.param_product_name_empty", "game_id", "游戏标识", 
					"init.param_game_id_empty", "order_amount", "金额", "pay.param_amount_empty", "app_name", "应用名称",
					"pay.param_app_name_empty");
			checkResult = Utils.checkInvalidParams(intent, "pay.start", paramsList);
		} else {
			List<String> paramsList = Arrays.asList("product_name", "商品名称", "pay.param_product_name_empty", "order_amount", "金额", 
					"pay.param_amount_empty", "app_name", "应用名称", "pay.param_app_name_empty");
			checkResult = Utils.checkInvalidParams(intent, "pay.start", paramsList);
		}
		if (checkResult != null)	{
			SDKLog.w(TAG, 5005, "支付参数为空!->" + checkResult);
			callBack.onErrorResponse(new SDKError(checkResult + " 为空", 4096));
			return;
		}
		// Stored only after the checks pass; exitSDK later uses it to stop SDKService.
		CommonVars.context = context;
		Bundle data = intent.getExtras();
		// A null dispatcher means nothing usable is loaded, so the caller gets 4097 asking for a
		// new init.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.Pay);
		if (dispatcher != null) {
			dispatcher.invoke(Commands.Pay, data, context, callBack);
		} else {
			Logger.markFail("pay.start", "pay.param_module_not_exist", CommonVars.GAME_ID);
			SDKLog.e(TAG, 5011, "未初始化或者动态加载失败!");
			callBack.onErrorResponse(new SDKError("SDK未初始化成功，请重新初始化!", 4097));
		}
	}

	/**
	 * 设置是否开启调试模式
	 * 
	 * @param enable
	 */
	public static void setDebugMode(boolean enable) {
		CommonVars.debugMode = enable;
	}

	/**
	 * 根据当前运营商初始化相关环境
	 * 
	 * @param context
	 *        应用对象
	 */
	public static void registerEnvironment(Application context) {
		SDKLog.d(TAG, "registerEnvironment start ...");
		long begin = System.currentTimeMillis();

		// An empty operator string skips all setup, but the elapsed time is still logged.
		String imsi = PhoneInfoUtil.getOperator(context);
		if (!TextUtils.isEmpty(imsi)) {
			int operators = PhoneInfoUtil.getOperatorByMnc(imsi);
			switch (operators) {
			// Only China Mobile gets the NJ and MM setup. Every other operator is left untouched.
			case PhoneInfoUtil.OPERATOR_CHINA_MOBILE:
				ISPHelper.initNJ();
				ISPHelper.initMM(context);
				break;
			default:
				break;
			}
		}
		SDKLog.d(TAG, "registerEnvironment end ...");
		long end = System.currentTimeMillis();
		long time = end - begin;
		Logger.logEvent("SDKCore", "SDKCore", "registerEnvironment", "registerEnvironment time consume=" + time, false, "");
	}

	/**
	 * Marks init ended with 0 before forwarding. It covers the failures that occur before
	 * SdkInitCallback takes over.
	 */
	private static void notifyInitErrorResponse(SDKCallbackListener callBack, SDKError error) {
		Logger.markEnd("init", 0L, CommonVars.GAME_ID);
		callBack.onErrorResponse(error);
	}

	/**
	 * Example: "1" is parsed to 1, while "abc", an empty value or a missing extra gives single
	 * mode. Any other integer is stored unchanged, and pay then uses the single-mode list because
	 * it only tests for multi mode.
	 */
	private static int pickupIntegrationMode(Intent intent) {
		String mode = intent.getStringExtra("integration_mode");
		if (!TextUtils.isEmpty(mode)) {
			try {
				sIntegrationMode = Integer.parseInt(mode);
			} catch (NumberFormatException e) {
				sIntegrationMode = CommonVars.MODE_SINGLE_INTEGRATION;
			}
		} else {
			sIntegrationMode = CommonVars.MODE_SINGLE_INTEGRATION;
		}
		return sIntegrationMode;
	}
}
