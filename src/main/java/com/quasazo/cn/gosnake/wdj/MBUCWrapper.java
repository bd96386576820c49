/*
 * Bridges a Unity game to the UC game and pay SDKs. Static entry points called by the game post
 * messages to a handler bound to the looper of the thread that first calls Instance, and that
 * handler runs each step: SDK init, marking init done, starting a payment, forwarding results, and
 * exit. SDK listeners post back to the same handler, and every outcome reaches the game object as
 * a code|data string through sendToGame. MakePayment and ExitGame do nothing until the init
 * callback has reported success.
 */
package com.quasazo.cn.gosnake.wdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.SDKConst;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.SDKProtocolKeys;

import com.ali.fixHelper;
import com.unity3d.player.UnityPlayer;

public class MBUCWrapper {
    // =========================================== Public
    // ================================================
    public static final int    MSG_EXIT_GAME   = 7;
    /**
     * These codes are also the numbers the game receives before the bar: a success for product
     * coin-100 arrives as 5|coin-100.
     */
    public static final int    MSG_IAP_ERROR   = 6;
    public static final int    MSG_IAP_INIT_OK = 3;
    public static final int    MSG_IAP_SUCCEED = 5;

    // =========================================== Private
    // ===============================================
    private static final String APP_ID         = "YOUR_APP_ID";
    private static final String APP_KEY        = "YOUR_APP_KEY";
    // 接入方的公私钥，以支付SDK(CommonVars)读取的键名传入
    private static final String PUBLIC_KEY     = "YOUR_PUBLIC_KEY";
    private static final String PRIVATE_KEY    = "YOUR_PRIVATE_KEY";
    private static final String PUBLIC_KEY_NAME  = "m90sewet00*=";
    private static final String PRIVATE_KEY_NAME = "m90sewed=***";
    // 无账号游戏的集成方式与界面风格
    private static final String INTEGRATION_MODE = "1";
    private static final String GUI_STYLE      = "0";
    /**
     * The game object's script method that receives every message, as "code|data".
     */
    private static final String GAME_METHOD    = "OnSDKMessage";
    /**
     * Private step codes, handled by UiHandler but never sent to the game.
     */
    private static final int   MSG_INIT        = 1;
    private static final int   MSG_INIT_OK     = 2;
    private static final int   MSG_START_TO_PAY = 4;
    /**
     * Joins the product id and a timestamp in the order id; productOf splits on its last
     * occurrence.
     */
    private static final String ORDER_ID_SEPARATOR = "-";

    private static Activity    _currentActivity;
    private static MBUCWrapper _instance;
    private static boolean     _initialized;
    private static String      _gameobjectName;
    private Handler            _uiHandler;

    // 初始化数据成员(私有静态成员变量)
    static {
        fixHelper.fixfunc(new int[] { 1072, 1073, 1074, 1075, 1076 });
        // Runs when the class loads, so the default game object name and the current Unity
        // activity are set before any entry point; the activity is read here once and not
        // refreshed later.
        initStatics();
    }

    static void initStatics() {
        // 根据传入的GameObject名字,来给其中信息发送的目的地址;
        _gameobjectName = "SingletonObject";
        // 初始化当前activity
        _currentActivity = UnityPlayer.currentActivity;
        // 初始化实例对象
        _instance = null;
        // 初始化标志位为否
        _initialized = false;
    }

    // 初始化接口(公有接口)
    public static void InitWithGameObjectName(String gameobjectname) {
        // 第一步:实例化静态实例
        Instance();
        // 第二步:初始化游戏对象的名字
        MBUCWrapper._gameobjectName = gameobjectname;
        // 第三步:真正实现初始化
        Instance().DoInit();
    }

    /**
     * Creates the one instance on first call; its constructor binds the handler to the calling
     * thread's looper, so the first caller's thread decides where every step runs.
     */
    public static MBUCWrapper Instance() {
        // 创建一个实例
        if (MBUCWrapper._instance == null)
            MBUCWrapper._instance = new MBUCWrapper();
        // 返回实例
        return MBUCWrapper._instance;
    }

    public static boolean IsInitialized() {
        return _initialized;
    }

    public static void MakePayment(String productID, String productName, String price) {
        // Before init has succeeded the call is dropped, and the game is sent nothing.
        if (_initialized)
            Instance().DoMakePayment(productID, productName, price);
    }

    public static void ExitGame() {
        // Also dropped before init; otherwise the exit step runs on the handler's thread.
        if (_initialized)
            Instance()._uiHandler.sendMessage(Instance()._uiHandler.obtainMessage(MSG_EXIT_GAME));
    }

    public MBUCWrapper() {
        this._uiHandler = new UiHandler(this, Looper.myLooper());
    }

    private void DoInit() {
        // Init is posted rather than run here so the SDK calls happen on the handler's thread.
        _uiHandler.sendMessage(_uiHandler.obtainMessage(MSG_INIT));
    }

    private void jyInit() {
        UCGameSdk sdk = UCGameSdk.defaultSdk();
        // The listener is set before init so the init result reaches InitListener, which posts
        // MSG_INIT_OK.
        sdk.setCallback(SDKConst.SDK_INIT_LISTENER, new InitListener(this));
        Bundle bundle = new Bundle();
        bundle.putString(SDKProtocolKeys.GAME_ID, APP_ID);
        bundle.putString(SDKProtocolKeys.APP_KEY, APP_KEY);
        // Channel, SDK version, debug mode and app name come from string resources of the stored
        // activity.
        bundle.putString(SDKProtocolKeys.CHANNEL_ID, _currentActivity.getString(R.string.channel));
        bundle.putString(SDKProtocolKeys.GAME_SDK_VER, _currentActivity.getString(R.string.apkVersion));
        bundle.putString(SDKProtocolKeys.DEBUG_MODE, _currentActivity.getString(R.string.debug_mode));
        bundle.putString(SDKProtocolKeys.APP_NAME, _currentActivity.getString(R.string.app_name));
        bundle.putString(SDKProtocolKeys.INTEGRATION_MODE, INTEGRATION_MODE);
        bundle.putString(SDKProtocolKeys.GUI_STYLE, GUI_STYLE);
        // The key pair goes in under the key names held by the two name constants.
        bundle.putString(PUBLIC_KEY_NAME, PUBLIC_KEY);
        bundle.putString(PRIVATE_KEY_NAME, PRIVATE_KEY);
        sdk.init(_currentActivity, bundle);
    }

    private void DoMakePayment(String productID, String productName, String price) {
        MBUCPaymentParam param = new MBUCPaymentParam();
        param.productID = productID;
        param.productName = productName;
        param.productPrice = price;
        // The parameters ride in the message's obj and are unpacked by the MSG_START_TO_PAY case.
        _uiHandler.sendMessage(_uiHandler.obtainMessage(MSG_START_TO_PAY, param));
    }

    /**
     * orderNo is the product id; the order id sent to the pay SDK is made from it, so the answer
     * leads back to the product.
     */
    private void jyPay(String orderNo, String name, String price) {
        Intent intent = new Intent();
        intent.putExtra(SDKProtocolKeys.PRODUCT_NAME, name);
        intent.putExtra(SDKProtocolKeys.AMOUNT, price);
        intent.putExtra(SDKProtocolKeys.APP_NAME, _currentActivity.getString(R.string.app_name));
        intent.putExtra(SDKProtocolKeys.GAME_ID, APP_ID);
        // A timestamp after the separator makes each order id different while the product id stays
        // recoverable: coin-100 becomes coin-100- followed by the current millisecond count.
        intent.putExtra(SDKProtocolKeys.CP_ORDER_ID, orderNo + ORDER_ID_SEPARATOR + System.currentTimeMillis());
        try {
            SDKCore.pay(_currentActivity, intent, new JYPaySDKListener(_uiHandler));
        } catch (Exception e) {
            // A throw from the pay call reaches the game like an SDK error, as MSG_IAP_ERROR with
            // the exception's message.
            _uiHandler.sendMessage(_uiHandler.obtainMessage(MSG_IAP_ERROR, e.getMessage()));
        }
    }

    /**
     * The product id in an order id made by jyPay.
     */
    static String productOf(String orderId) {
        // lastIndexOf keeps product ids that contain the separator whole: coin-100-T gives
        // coin-100. An id without the separator comes back unchanged.
        int end = orderId.lastIndexOf(ORDER_ID_SEPARATOR);
        return end == -1 ? orderId : orderId.substring(0, end);
    }

    /**
     * Tells the game object: its script method gets "code|data".
     */
    static void sendToGame(int code, String data) {
        // The data is joined as text, so a null turns into null: code 6 with no message gives
        // 6|null.
        UnityPlayer.UnitySendMessage(_gameobjectName, GAME_METHOD, code + "|" + data);
    }

    /**
     * Handler on the looper chosen in the wrapper's constructor; every step of the wrapper runs in
     * handleMessage.
     */
    static class UiHandler
            extends Handler {

        MBUCWrapper wrapper;
        static{
            fixHelper.fixfunc(new int[] { 292,  293});
        }
        UiHandler(MBUCWrapper wrapper,Looper looper) {
            super(looper);
            this.wrapper = wrapper;
        }

        /**
         * Runs each step by its code. The public MSG_* codes are what the game is told; the others
         * are the wrapper's own steps.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    wrapper.jyInit();
                    break;
                case MSG_INIT_OK:
                    // Only here does the wrapper become initialised, and the game is told with
                    // MSG_IAP_INIT_OK and empty data.
                    _initialized = true;
                    MBUCWrapper.sendToGame(MBUCWrapper.MSG_IAP_INIT_OK, "");
                    break;
                case MSG_START_TO_PAY:
                    // msg.obj is the MBUCPaymentParam built by DoMakePayment.
                    MBUCPaymentParam param = (MBUCPaymentParam) msg.obj;
                    wrapper.jyPay(param.productID, param.productName, param.productPrice);
                    break;
                case MBUCWrapper.MSG_IAP_SUCCEED:
                case MBUCWrapper.MSG_IAP_ERROR:
                    // String.valueOf turns a null obj into the text null rather than failing.
                    MBUCWrapper.sendToGame(msg.what, String.valueOf(msg.obj));
                    break;
                case MBUCWrapper.MSG_EXIT_GAME:
                    // The SDK's answer comes back through ExitListener.
                    UCGameSdk.defaultSdk().exit(_currentActivity, new ExitListener(this));
                    break;
                default:
                    break;
            }
        }
    }

    static class ExitListener
            implements UCCallbackListener {

        UiHandler handler;

        static {
            fixHelper.fixfunc(new int[] { 1428, 1429, 1430 });
        }

        ExitListener(UiHandler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void callback(int statusCode, Object data) {
            callback(statusCode, data == null ? null : data.toString());
        }

        /**
         * SDK_EXIT tells the game and finishes the activity; SDK_CONTINUE leaves the game running.
         */
        public void callback(int statusCode, String data) {
            if (statusCode == UCGameSDKStatusCode.SDK_EXIT) {
                MBUCWrapper.sendToGame(MBUCWrapper.MSG_EXIT_GAME, "");
                _currentActivity.finish();
            } else {
                Log.d("MBUCWrapper", "exit answered " + statusCode + ", the game goes on");
            }
        }
    }

    static class InitListener implements UCCallbackListener {

        MBUCWrapper wrapper;

        static {
            fixHelper.fixfunc(new int[] { 301,  302, 303});
        }

        InitListener(MBUCWrapper wrapper) {
            super();
            this.wrapper = wrapper;
        }

        @Override
        public void callback(int statuscode, Object data) {
            callback(statuscode, data == null ? null : data.toString());
        }

        /**
         * SUCCESS posts the init-done step; anything else leaves the wrapper uninitialised.
         */
        public void callback(int statuscode, String data) {
            if (statuscode == UCGameSDKStatusCode.SUCCESS) {
                Handler handler = wrapper._uiHandler;
                // Posted rather than acted on here, so _initialized is set and the game told
                // inside the handler, like every other step.
                handler.sendMessage(handler.obtainMessage(MSG_INIT_OK));
            } else {
                Log.w("MBUCWrapper", "SDK init failed: " + statuscode + " " + data);
            }
        }
    }

}
