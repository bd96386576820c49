package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.SparseArray;

import cn.uc.gamesdk.sa.activity.UCSdkActivity;
import cn.uc.gamesdk.sa.bridge.PaySdkBridge;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.plugin.PluginManager;

import com.ali.fixHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * SDK的主入口类，方法实现由fixHelper在运行时绑定
 */
public class UCGameSdk {

    static {
        // Runs once when the class is initialized, so it completes before any method of this class
        // can be called. The numbers are passed on as they stand.
        fixHelper.fixfunc(new int[]{1759, 1760, 1761, 1762, 1763, 1764, 1765, 1766, 1767, 1768, 1769, 1770});
    }

    private static String tag = UCGameSdk.class.getSimpleName();

    private static UCGameSdk instance = null;
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads without taking a
     * lock.
     */
    private static volatile boolean initialized = false;
    /**
     * Keyed by an int callback type. It is static, so registrations are shared across every use of
     * the singleton.
     */
    private static SparseArray<Object> callbacks = new SparseArray<Object>();

    private static Bundle extras;
    private JSONObject debugConfig;
    private static PaySdkBridge config;

    /**
     * This monitor is separate from the class monitor that defaultSdk locks on, so holding one
     * never blocks the other.
     */
    private static Object LOCK = new Object();
    private static boolean stateFlag = false;


    /**
     * 获取SDK单例类UCGameSdk的对象
     *
     * @return UCGameSdk 单例的UCGameSdk对象
     */
    public static UCGameSdk defaultSdk() {
        // The check and the creation sit under one class-level lock, so concurrent first calls
        // still produce a single instance. Every call pays for the lock.
        synchronized (UCGameSdk.class) {
            if (instance == null) {
                instance = new UCGameSdk();
            }
        }
        return instance;
    }

    /**
     * Private, so code outside this class can only get an instance through defaultSdk.
     */
    private UCGameSdk() {
    }

    /**
     * @param config 烧录的debug配置
     */
    public native void setDebugConfig(JSONObject config);

    /**
     * 初始化SDK
     *
     * @param activity 用以初始化的Activity
     * @param bundle   客户端配置参数
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    public native void init(Activity activity, Bundle bundle)
            throws IllegalArgumentException;

    /**
     * 执行登陆操作
     *
     * @param activity 发起登陆的界面
     * @param bundle   登陆参数
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    public native boolean login(Activity activity, Bundle bundle)
            throws IllegalArgumentException;

    /**
     *
     * @param activity 离开SDK的界面
     * @param listener 离开SDK的回调
     */
    public native void exit(Activity activity, UCCallbackListener<String> listener);

    /**
     * 注册生命周期回调
     *
     * @param activity 需要注入的Activity
     * @param callback activity生命周期回调
     */
    public void lifeCycle(Activity activity, ActivityLifeCycle callback) {
        // Only the SDK's own activity base forwards its lifecycle, so other activities register
        // nothing.
        if (activity instanceof UCSdkActivity) {
            ((UCSdkActivity) activity).addLifeCycle(callback);
        }
    }

    public native boolean exec(String key, Bundle params, UCCallbackListener<String> callback);

    public native void setCallback(int type, Object callback);

    private native void clearState();

    private native void onInitDone();

    @Deprecated
    private native void setListener(UCCallbackListener<String> listener);

    private native void checkCallbackType(int type) throws IllegalArgumentException;

    /**
     * Captures the init arguments when it is constructed, so run() works from these fields rather
     * than from the caller's locals. Both the listener and the callback are kept, as separate
     * fields.
     */
    static class InitTask implements Runnable {

        static {
            fixHelper.fixfunc(new int[]{387, 388});
        }

        UCGameSdk sdk;
        UCCallbackListener<String> listener;
        UCCallbackListener<String> callback;
        Activity activity;
        Bundle bundle;

        InitTask(UCGameSdk sdk, Activity activity, Bundle bundle, UCCallbackListener<String> l,
                 UCCallbackListener<String> cb) {
            callback = cb;
            listener = l;
            this.sdk = sdk;
            this.activity = activity;
            this.bundle = bundle;
        }

        @Override
        public native void run();

        /**
         * A static nested class holds no hidden reference to an enclosing object. The owning task
         * and the prefs are therefore passed in explicitly.
         */
        static class PluginsLoadedHandler implements PluginManager.PluginsLoadedListener {

            static {
                fixHelper.fixfunc(new int[]{912, 913});
            }

            SharedPreferences prefs;
            InitTask owner;

            PluginsLoadedHandler(InitTask owner, SharedPreferences prefs) {
                this.owner = owner;
                this.prefs = prefs;
            }

            @Override
            public native void onPluginsLoaded(Map<String, PackageInfo> pluggableMap);

        }

    }

    /**
     * Implements the raw UCCallbackListener, so callback receives untyped Object data. onResult
     * takes a String, and the caller's typed listener is wrapped.
     */
    static class ExitCallback implements UCCallbackListener {

        static {
            fixHelper.fixfunc(new int[]{365, 366, 367});
        }

        UCGameSdk sdk;
        UCCallbackListener<String> listener;

        ExitCallback(UCGameSdk sdk, UCCallbackListener<String> p) {
            listener = p;
            this.sdk = sdk;
        }

        @Override
        public native void callback(int code, Object data);

        public native void onResult(int code, String data);

    }

    /**
     * Keeps a strong reference to the Activity for as long as this callback is reachable.
     */
    static class LoginCallback implements UCCallbackListener {

        static {
            fixHelper.fixfunc(new int[]{395, 396, 397});
        }

        UCGameSdk sdk;
        UCCallbackListener<String> listener;
        Activity activity;

        LoginCallback(UCGameSdk sdk, Activity act, UCCallbackListener<String> l) {
            listener = l;
            this.sdk = sdk;
            this.activity = act;
        }

        @Override
        public native void callback(int code, Object data);

        public native void onResult(int state, Bundle data);

        /**
         * Static, so it reaches its LoginCallback only through owner. The bundle is fixed at
         * construction.
         */
        static class LoginResultRunnable implements Runnable {

            static {
                fixHelper.fixfunc(new int[]{436, 437});
            }

            LoginCallback owner;
            Bundle bundle;

            LoginResultRunnable(LoginCallback callback, Bundle b) {
                owner = callback;
                this.bundle = b;
            }

            @Override
            public native void run();
        }
    }

    static class ActivityCallback implements UCCallbackListener {

        static {
            fixHelper.fixfunc(new int[]{373, 374, 375});
        }

        UCGameSdk sdk;
        UCCallbackListener<String> listener;
        Activity activity;

        ActivityCallback(UCGameSdk sdk, Activity act, UCCallbackListener<String> l) {
            listener = l;
            this.sdk = sdk;
            this.activity = act;
        }

        @Override
        public native void callback(int code, Object data);

        public native void onResult(int state, Bundle data);

        /**
         * Static, so it reaches its ActivityCallback only through owner. The bundle is fixed at
         * construction.
         */
        static class ResultRunnable implements Runnable {

            static {
                fixHelper.fixfunc(new int[]{1644, 1645});
            }

            ActivityCallback owner;
            Bundle bundle;

            ResultRunnable(ActivityCallback callback, Bundle b) {
                owner = callback;
                this.bundle = b;
            }

            @Override
            public native void run();
        }


    }


}
