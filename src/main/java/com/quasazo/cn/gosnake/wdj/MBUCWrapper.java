package com.quasazo.cn.gosnake.wdj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;
import com.unity3d.player.UnityPlayer;

/**
 * A static facade over a single instance created on first use. The public static methods are the
 * entry points.
 */
public class MBUCWrapper {
    // =========================================== Public
    // ================================================
    public static final int    MSG_EXIT_GAME   = 7;
    /**
     * ExitGame sends the literal 7, which equals MSG_EXIT_GAME, so the two must stay equal.
     */
    public static final int    MSG_IAP_ERROR   = 6;
    public static final int    MSG_IAP_INIT_OK = 3;
    public static final int    MSG_IAP_SUCCEED = 5;

    // =========================================== Private
    // ===============================================
    private static final String APP_ID         = "YOUR_APP_ID";
    private static final String APP_KEY        = "YOUR_APP_KEY";
    private static final int   MSG_INIT        = 1;
    private static final int   MSG_INIT_OK     = 2;
    private static final int   MSG_START_TO_PAY = 4;

    /**
     * Read once at class load from UnityPlayer.currentActivity. Later activity changes are not
     * picked up.
     */
    private static Activity    _currentActivity;
    private static MBUCWrapper _instance;
    private static boolean     _initialized;
    private static String      _gameobjectName;
    private Handler            _uiHandler;

    // 初始化数据成员(私有静态成员变量)
    static {
        // Runs once at class load, before initStatics and before any instance exists.
        fixHelper.fixfunc(new int[] { 1072, 1073, 1074, 1075, 1076 });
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
     * Creates the instance on the first call. Later calls return the same object.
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

    /**
     * Does nothing while _initialized is false, so a payment requested before initialization is
     * dropped without notice.
     */
    public static void MakePayment(String productID, String productName, String price) {
        if (_initialized)
            Instance().DoMakePayment(productID, productName, price);
    }

    public static void ExitGame() {
        // Same guard as MakePayment. The exit request is queued on _uiHandler rather than handled
        // inline.
        if (_initialized)
            Instance()._uiHandler.sendMessage(Instance()._uiHandler.obtainMessage(7));
    }

    public MBUCWrapper() {
        // The handler binds to the looper of the calling thread. The first Instance() call must
        // therefore come from a thread that has a looper, and messages are handled on that thread.
        this._uiHandler = new MBUCWrapper$1(this, Looper.myLooper());
    }

    native private void DoInit();

    native private void jyInit();

    native private void DoMakePayment(String productID, String productName, String price);

    native private void jyPay(java.lang.String orderNo, java.lang.String name, java.lang.String price);

}
