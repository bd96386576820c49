/*
 * Serves as the game-facing singleton of the SDK. init stores the context and config, sets up
 * crash reporting, then starts a background thread that loads plugins and the pay bridge and
 * finally marks the SDK initialized. Login and exec reach the plugin dispatcher only once that
 * flag is set; otherwise they answer the registered listener with a failure code. Plugin results
 * come back through small callback adapters that pack code and data into a Bundle and deliver them
 * on the UI or main thread. Listeners from setCallback are read when init or login runs, and exit
 * tears the init state down again.
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.uc.gamesdk.sa.activity.UCSdkActivity;
import cn.uc.gamesdk.sa.bridge.PaySdkBridge;
import cn.uc.gamesdk.sa.crash.CrashReporter;
import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.SDKConst;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;
import cn.uc.gamesdk.sa.logs.ShellLogger;
import cn.uc.gamesdk.sa.plugin.PluginManager;
import cn.uc.gamesdk.sa.util.AppContext;
import cn.uc.gamesdk.sa.util.CrashConfig;
import cn.uc.gamesdk.sa.util.PrefsHelper;

import com.ali.fixHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * SDK的主入口类
 */
public class UCGameSdk {

    static {
        fixHelper.fixfunc(new int[]{1759, 1760, 1761, 1762, 1763, 1764, 1765, 1766, 1767, 1768, 1769, 1770});
    }

    private static String tag = UCGameSdk.class.getSimpleName();

    /**
     * Created lazily by defaultSdk; the private constructor keeps this the only instance.
     */
    private static UCGameSdk instance = null;
    /**
     * Set by onInitDone and cleared by clearState; volatile because it is written from init's
     * callbacks, which may run off the thread that later calls login or exec.
     */
    private static volatile boolean initialized = false;
    /**
     * Keyed by the listener types that checkCallbackType accepts; a second setCallback with the
     * same type replaces the earlier listener.
     */
    private static SparseArray<Object> callbacks = new SparseArray<Object>();

    /**
     * Keeps the init bundle until clearState drops it.
     */
    private static Bundle extras;
    /**
     * Instance field read only by init, so setDebugConfig must be called before init to affect
     * crash mode and crash reporting.
     */
    private JSONObject debugConfig;
    /**
     * Created once plugins are loaded, and exited and dropped by clearState.
     */
    private static PaySdkBridge paySdkBridge;

    private static Object LOCK = new Object();
    /**
     * Guarded by LOCK so that racing init calls start only one InitTask; it is released on
     * success, on pay start failure and on exit.
     */
    private static boolean initRunning = false;

    /** 壳日志目录(应用私有目录下) */
    private static final String SHELL_LOG_FOLDER = "ucgamesdk_logs";
    /** 初始化参数中游戏SDK版本的键 */
    private static final String KEY_GAME_SDK_VER = "game_sdk_ver";
    /** 记录已加载插件版本的首选项键前缀 */
    private static final String PLUGIN_PREF_PREFIX = "cn.uc.gamesdk.plugin.";
    /** 回调结果Bundle中状态码的键 */
    private static final String KEY_CODE = "code";


    /**
     * 获取SDK单例类UCGameSdk的对象
     *
     * @return UCGameSdk 单例的UCGameSdk对象
     */
    public static UCGameSdk defaultSdk() {
        // Locking on the class keeps concurrent first calls from creating two instances; reading
        // instance after the block is fine because it never returns to null.
        synchronized (UCGameSdk.class) {
            if (instance == null) {
                instance = new UCGameSdk();
            }
        }
        return instance;
    }

    private UCGameSdk() {
    }

    /**
     * @param config 烧录的debug配置
     */
    public void setDebugConfig(JSONObject config) {
        this.debugConfig = config;
    }

    /**
     * 初始化SDK
     *
     * @param activity 用以初始化的Activity
     * @param bundle   客户端配置参数
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    @SuppressWarnings("unchecked")
    public void init(Activity activity, Bundle bundle)
            throws IllegalArgumentException {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null");
        }
        // Only a call made while another init is still in progress is dropped; after success
        // initRunning is clear again, so a later init runs the whole sequence again.
        synchronized (LOCK) {
            if (initRunning) {
                ShellLogger.warn(tag, "init", "init is running");
                return;
            }
            initRunning = true;
        }
        // The application context is stored globally rather than the activity, so the global
        // reference does not hold the activity.
        AppContext.context = activity.getApplicationContext();
        extras = bundle;
        ShellLogger.setLogDir(activity.getFilesDir().getAbsolutePath() + File.separator + SHELL_LOG_FOLDER);
        // Crash mode comes from the debug config when present, else the default; it is written to
        // prefs before CrashReporter.init because that method reads the same key back to decide
        // whether to create its crash API.
        int crashMode = debugConfig == null ? CrashConfig.DEFAULT_MODE
                : debugConfig.optInt(CrashConfig.CRASH_COLLECTOR_CLASS, CrashConfig.DEFAULT_MODE);
        PrefsHelper.put(CrashConfig.CRASH_COLLECTOR_CLASS, crashMode);
        CrashReporter.init(AppContext.context, bundle.getString(KEY_GAME_SDK_VER), debugConfig);
        // The init and pay listeners are captured now, so listeners set later are not seen by the
        // task, except that onInitDone looks the init listener up again. Plugin loading and pay
        // startup then run off the caller's thread.
        new Thread(new InitTask(this, activity, bundle,
                (UCCallbackListener<String>) callbacks.get(SDKConst.SDK_INIT_LISTENER),
                (UCCallbackListener<String>) callbacks.get(SDKConst.PAY_INIT_LISTENER))).start();
    }

    /**
     * 执行登陆操作
     *
     * @param activity 发起登陆的界面
     * @param bundle   登陆参数
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    @SuppressWarnings("unchecked")
    public boolean login(Activity activity, Bundle bundle)
            throws IllegalArgumentException {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        // The login listener is read at call time and wrapped by LoginCallback, which hands plugin
        // results back on the activity's UI thread.
        UCCallbackListener<String> listener = (UCCallbackListener<String>) callbacks.get(SDKConst.SDK_LOGIN_LISTENER);
        // Returns false without dispatching if init has not completed or no plugin dispatcher
        // exists.
        return dispatch(IDispatcher.COMMAND_LOGIN, bundle, activity, listener,
                new LoginCallback(this, activity, listener));
    }

    /**
     *
     * @param activity 离开SDK的界面
     * @param listener 离开SDK的回调
     */
    public void exit(Activity activity, UCCallbackListener<String> listener) {
        ExitCallback callback = new ExitCallback(this, listener);
        IDispatcher dispatcher = PluginManager.getInstance().getDispatcherInstance();
        // Without a plugin dispatcher the exit completes locally with SDK_EXIT, so clearState
        // still runs and the listener still hears back.
        if (dispatcher == null) {
            callback.callback(UCGameSDKStatusCode.SDK_EXIT, null);
        } else {
            dispatcher.invoke(IDispatcher.COMMAND_EXIT, null, activity, callback);
        }
    }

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

    /**
     * Runs any plugin command; with no activity, ActivityCallback posts the result to the main
     * looper. Returns whether the command reached a dispatcher.
     */
    public boolean exec(String key, Bundle params, UCCallbackListener<String> callback) {
        return dispatch(key, params, null, callback, new ActivityCallback(this, null, callback));
    }

    /**
     * 初始化完成后把命令交给插件的分发器；未初始化时回调NO_INIT，没有插件时回调FAIL
     */
    @SuppressWarnings("rawtypes")
    private boolean dispatch(String command, Bundle params, Activity activity, UCCallbackListener<String> listener,
            UCCallbackListener result) {
        // Example: called before init finishes, the listener gets NO_INIT; after init but with no
        // dispatcher, it gets FAIL; both cases pass null data and return false.
        int failure = UCGameSDKStatusCode.NO_INIT;
        if (initialized) {
            IDispatcher dispatcher = PluginManager.getInstance().getDispatcherInstance();
            if (dispatcher != null) {
                // After a successful dispatch only the wrapped result callback answers; the plain
                // listener is not called here.
                dispatcher.invoke(command, params, activity, result);
                return true;
            }
            failure = UCGameSDKStatusCode.FAIL;
        }
        if (listener != null) {
            listener.callback(failure, null);
        }
        return false;
    }

    public void setCallback(int type, Object callback) {
        // Throws IllegalArgumentException for any type other than the init, pay init and login
        // listener types.
        checkCallbackType(type);
        callbacks.put(type, callback);
    }

    /**
     * 退出后复原init设置的状态：退出支付SDK，结束崩溃收集
     */
    private void clearState() {
        // The bridge's exit gets a null listener, so its outcome is not reported.
        if (paySdkBridge != null) {
            paySdkBridge.exit(null);
            paySdkBridge = null;
        }
        // CrashReporter drops its API instance here, so its other calls do nothing until the next
        // init.
        CrashReporter.onExit();
        extras = null;
        // With initialized cleared, later login and exec answer NO_INIT until init completes
        // again.
        initialized = false;
        synchronized (LOCK) {
            initRunning = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void onInitDone() {
        // initialized is set before initRunning is cleared and before the listener runs, so the
        // listener can already call login or exec.
        initialized = true;
        synchronized (LOCK) {
            initRunning = false;
        }
        // Looked up fresh, unlike InitTask's copies, so an init listener replaced after init still
        // gets the success, with an empty string as data.
        UCCallbackListener<String> listener = (UCCallbackListener<String>) callbacks.get(SDKConst.SDK_INIT_LISTENER);
        if (listener != null) {
            listener.callback(UCGameSDKStatusCode.SUCCESS, "");
        }
    }

    @Deprecated
    private native void setListener(UCCallbackListener<String> listener);

    private void checkCallbackType(int type) throws IllegalArgumentException {
        if (type != SDKConst.SDK_INIT_LISTENER && type != SDKConst.PAY_INIT_LISTENER
                && type != SDKConst.SDK_LOGIN_LISTENER) {
            throw new IllegalArgumentException("unknown callback type: " + type);
        }
    }

    /**
     * 插件的回调结果：状态码和结果数据(插件给的Bundle，或字符串放在KEY_DATA下)
     */
    static Bundle resultBundle(int code, Object data) {
        // A plugin Bundle is copied rather than changed; a String goes under KEY_DATA; null or any
        // other data type yields a Bundle with only the code. KEY_CODE is written last, so it
        // overrides a code the plugin put in. Example: resultBundle(3, "token") gives KEY_DATA
        // "token" and code 3.
        Bundle result = data instanceof Bundle ? new Bundle((Bundle) data) : new Bundle();
        if (data instanceof String) {
            result.putString(IDispatcher.KEY_DATA, (String) data);
        }
        result.putInt(KEY_CODE, code);
        return result;
    }

    /**
     * Carries init arguments to the worker thread: listener is the SDK init listener and callback
     * the pay init listener.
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
        public void run() {
            // PrefsHelper's preferences are passed in so the handler can record plugin versions;
            // the rest of init continues in the handler.
            PluginManager.getInstance().loadPlugins(activity, new PluginsLoadedHandler(this, PrefsHelper.getPrefs()));
        }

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
            public void onPluginsLoaded(Map<String, PackageInfo> pluggableMap) {
                // Records each loaded plugin's versionCode under the prefix plus its package name;
                // an empty map writes nothing. commit writes synchronously before the pay bridge
                // starts.
                SharedPreferences.Editor editor = prefs.edit();
                for (PackageInfo info : pluggableMap.values()) {
                    editor.putInt(PLUGIN_PREF_PREFIX + info.packageName, info.versionCode);
                }
                editor.commit();

                // Stored statically so clearState can exit it later.
                paySdkBridge = new PaySdkBridge(owner.bundle);
                // Without a usable pay bridge, init finishes at once and the pay init listener is
                // never called.
                if (!paySdkBridge.isAvailable()) {
                    owner.sdk.onInitDone();
                    return;
                }
                paySdkBridge.start(owner.activity, owner.bundle, new UCCallbackListener<String>() {
                    @Override
                    public void callback(int statusCode, String data) {
                        // The pay init listener sees every pay start result, successful or not.
                        if (owner.callback != null) {
                            owner.callback.callback(statusCode, data);
                        }
                        if (statusCode == UCGameSDKStatusCode.SUCCESS) {
                            owner.sdk.onInitDone();
                            return;
                        }
                        // On failure initialized stays false, initRunning is released so init can
                        // be retried, and the SDK init listener gets INIT_FAIL with the pay
                        // bridge's data.
                        synchronized (LOCK) {
                            initRunning = false;
                        }
                        if (owner.listener != null) {
                            owner.listener.callback(UCGameSDKStatusCode.INIT_FAIL, data);
                        }
                    }
                });
            }

        }

    }

    /**
     * Adapts the raw plugin callback to the String listener and resets SDK state when the result
     * is SDK_EXIT.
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
        public void callback(int code, Object data) {
            // Any non-null data is turned into text with toString.
            onResult(code, data == null ? null : data.toString());
        }

        public void onResult(int code, String data) {
            // Only SDK_EXIT clears the state, and it does so before the game's listener runs.
            if (code == UCGameSDKStatusCode.SDK_EXIT) {
                sdk.clearState();
            }
            if (listener != null) {
                listener.callback(code, data);
            }
        }

    }

    /**
     * Delivers login results to the game's listener on the login activity's UI thread.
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
        public void callback(int code, Object data) {
            onResult(code, resultBundle(code, data));
        }

        public void onResult(int state, Bundle data) {
            // The state argument is not used; the code travels inside the Bundle built by
            // callback.
            activity.runOnUiThread(new LoginResultRunnable(this, data));
        }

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
            public void run() {
                if (owner.listener != null) {
                    // Data is null unless the plugin sent a String or a Bundle with a KEY_DATA
                    // string.
                    owner.listener.callback(bundle.getInt(KEY_CODE), bundle.getString(IDispatcher.KEY_DATA));
                }
            }
        }
    }

    /**
     * Same delivery as LoginCallback, but it also works without an activity, as exec passes none.
     */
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
        public void callback(int code, Object data) {
            onResult(code, resultBundle(code, data));
        }

        /**
         * Answers on the activity's UI thread, or on the main thread when there is no activity.
         */
        public void onResult(int state, Bundle data) {
            ResultRunnable result = new ResultRunnable(this, data);
            if (activity != null) {
                activity.runOnUiThread(result);
            } else {
                // The Handler is bound to the main looper, so delivery works whatever thread the
                // plugin answers on.
                new Handler(Looper.getMainLooper()).post(result);
            }
        }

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
            public void run() {
                if (owner.listener != null) {
                    owner.listener.callback(bundle.getInt(KEY_CODE), bundle.getString(IDispatcher.KEY_DATA));
                }
            }
        }


    }


}
