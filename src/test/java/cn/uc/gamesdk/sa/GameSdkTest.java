/*
 * Drives the game SDK under Robolectric through init, login, exec and exit, and also checks its
 * pay-SDK bridge, plugin loading and crash-log switch. Each test records callbacks in Answers
 * objects, either registered with setCallback or passed to exec and exit, then reads the status
 * codes, data and calling thread from them. setUp first exits the SDK and clears its debug config,
 * so every test starts uninitialised and calls initSdk before anything that needs init. Answers
 * that arrive synchronously are read at once; later ones are read through await or after idling
 * the main looper.
 */
package cn.uc.gamesdk.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.sa.bridge.PaySdkBridge;
import cn.uc.gamesdk.sa.iface.open.SDKConst;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;
import cn.uc.gamesdk.sa.logs.CustomLogGenerator;
import cn.uc.gamesdk.sa.plugin.PluginManager;
import cn.uc.gamesdk.sa.util.CrashConfig;

import cn.uc.paysdk.log.LogServerRule;
import cn.uc.paysdk.service.SDKService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    private Application app;
    private Activity activity;
    @Rule
    public final LogServerRule logServer = new LogServerRule();
    /**
     * The SDK under test; setUp returns it to an uninitialised state before each test.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();

    /** Keeps the answers one listener gets. */
    static class Answers implements UCCallbackListener<String> {
        /**
         * The three lists grow together, so index i in each describes the i-th answer.
         */
        final List<Integer> codes = new ArrayList<Integer>();
        final List<String> data = new ArrayList<String>();
        final List<Boolean> onMainThread = new ArrayList<Boolean>();
        /**
         * Released by the first answer only; later answers are read by index once the test knows
         * they have arrived.
         */
        final CountDownLatch first = new CountDownLatch(1);

        @Override
        public synchronized void callback(int statusCode, String value) {
            codes.add(statusCode);
            data.add(value);
            // Looper.myLooper is null on a thread without a looper, which records false.
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            first.countDown();
        }

        Answers await() throws InterruptedException {
            assertTrue("no answer", first.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers free space for the files directory with ShadowStatFs, as the pay SDK test also
        // does.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        // Because of this exit, login answers NO_INIT until initSdk runs, as the exit test shows.
        // Clearing the debug config keeps the crash collector off until a test turns it on.
        sdk.exit(activity, null);
        sdk.setDebugConfig(null);
    }

    /**
     * Returns a new Bundle per call, so a test can remove a key, as failedPayInit does with
     * game_id, without touching other tests.
     */
    static Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", "551234");
        bundle.putString("channel_id", "wdj");
        bundle.putString("game_sdk_ver", "1.0");
        bundle.putString("debug_mode", "false");
        bundle.putString("app_name", "GoGoSnake");
        bundle.putString("integration_mode", "1");
        bundle.putString("gui_style", "0");
        bundle.putString("m90sewet00*=", "PUBLIC-KEY-PLACEHOLDER");
        bundle.putString("m90sewed=***", "PRIVATE-KEY-PLACEHOLDER");
        return bundle;
    }

    /**
     * The listener is set before init so that an answer given during init itself is caught.
     */
    private Answers initSdk(Bundle bundle) throws Exception {
        Answers init = new Answers();
        sdk.setCallback(SDKConst.SDK_INIT_LISTENER, init);
        sdk.init(activity, bundle);
        return init.await();
    }

    @Test
    public void initRunsThePaySdkAndAnswersSuccess() throws Exception {
        Answers payInit = new Answers();
        sdk.setCallback(SDKConst.PAY_INIT_LISTENER, payInit);
        Answers init = initSdk(initBundle());

        assertEquals(UCGameSDKStatusCode.SUCCESS, (int) init.codes.get(0));
        assertEquals(UCGameSDKStatusCode.SUCCESS, (int) payInit.await().codes.get(0));
        // The stored 1 is also the versionCode the plugin test expects for standin.signin.
        assertEquals(1, app.getSharedPreferences("cn.uc.gamesdk.pref", 0).getInt("cn.uc.gamesdk.plugin.standin.signin", 0));
    }

    @Test
    public void failedPayInitAnswersInitFail() throws Exception {
        Bundle noGameId = initBundle();
        noGameId.remove("game_id");
        Answers init = initSdk(noGameId);
        assertEquals(UCGameSDKStatusCode.INIT_FAIL, (int) init.codes.get(0));
    }

    @Test
    public void badArgumentsAreRefused() {
        try {
            sdk.init(null, initBundle());
            fail("null activity taken");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // 7 is refused as a callback type, with IllegalArgumentException thrown at once.
            sdk.setCallback(7, new Answers());
            fail("unknown callback type taken");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void loginAnswersNoInitThenTheAccountOnTheUiThread() throws Exception {
        Answers login = new Answers();
        sdk.setCallback(SDKConst.SDK_LOGIN_LISTENER, login);
        // codes.get(0) is read without await, so login must answer NO_INIT before it returns
        // false.
        assertFalse(sdk.login(activity, new Bundle()));
        assertEquals(UCGameSDKStatusCode.NO_INIT, (int) login.codes.get(0));

        initSdk(initBundle());
        Bundle request = new Bundle();
        request.putString(SDKConst.PARAM_NICKNAME, "snake");
        // After init, the second answer also comes before login returns. It arrives on the main
        // thread as JSON carrying the nickname sent and a positive ucid.
        assertTrue(sdk.login(activity, request));
        assertEquals(UCGameSDKStatusCode.SUCCESS, (int) login.codes.get(1));
        assertTrue(login.onMainThread.get(1));
        JSONObject account = new JSONObject(login.data.get(1));
        assertEquals("snake", account.getString(SDKConst.PARAM_NICKNAME));
        assertTrue(account.getLong("ucid") > 0);
    }

    @Test
    public void execReachesThePlugin() throws Exception {
        Answers exec = new Answers();
        assertFalse(sdk.exec(SDKConst.EXEC_PRIVILEGE, new Bundle(), exec));
        assertEquals(UCGameSDKStatusCode.NO_INIT, (int) exec.codes.get(0));

        initSdk(initBundle());
        assertTrue(sdk.exec(SDKConst.EXEC_PRIVILEGE, new Bundle(), exec));
        // Idling the main looper runs any answer posted there before index 1 is read; that
        // answer's data echoes EXEC_PRIVILEGE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UCGameSDKStatusCode.SUCCESS, (int) exec.codes.get(1));
        assertEquals(SDKConst.EXEC_PRIVILEGE, exec.data.get(1));
        assertTrue(exec.onMainThread.get(1));
    }

    @Test
    public void exitAnswersSdkExitAndStopsThePaySdk() throws Exception {
        initSdk(initBundle());
        Answers exit = new Answers();
        sdk.exit(activity, exit);

        assertEquals(UCGameSDKStatusCode.SDK_EXIT, (int) exit.await().codes.get(0));
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Answers login = new Answers();
        sdk.setCallback(SDKConst.SDK_LOGIN_LISTENER, login);
        sdk.login(activity, new Bundle());
        assertEquals(UCGameSDKStatusCode.NO_INIT, (int) login.codes.get(0));
    }

    @Test
    public void bridgeSeesThePaySdk() {
        assertTrue(new PaySdkBridge(new Bundle()).isAvailable());
    }

    @Test
    public void packedPluginLoadsAndItsDispatcherIsFound() {
        final List<Map<String, PackageInfo>> loaded = new ArrayList<Map<String, PackageInfo>>();
        PluginManager.getInstance().loadPlugins(app, new PluginManager.PluginsLoadedListener() {
            @Override
            public void onPluginsLoaded(Map<String, PackageInfo> pluggableMap) {
                loaded.add(pluggableMap);
            }
        });
        // The plugin map is keyed by standin.signin, and the apk lands under
        // files/ucgamesdk/plugins. The manager hands out the plugin's own Dispatcher singleton.
        assertEquals(1, loaded.get(0).get("standin.signin").versionCode);
        assertTrue(new File(app.getFilesDir(), "ucgamesdk/plugins/signin.apk").isFile());
        assertSame(standin.signin.Dispatcher.getInstance(), PluginManager.getInstance().getDispatcherInstance());
    }

    @Test
    public void crashCollectorWritesCustomLogsOnlyWhenSwitchedOn() throws Exception {
        initSdk(initBundle());
        CustomLogGenerator.generate("while off");
        // File.list returns null when the crash folder is not a directory, which means nothing was
        // written.
        assertNull(new File(app.getFilesDir(), "crash").list());
        sdk.exit(activity, null);

        // Set between exit and the next init, so the second init runs with the crash collector
        // enabled.
        sdk.setDebugConfig(new JSONObject().put(CrashConfig.CRASH_COLLECTOR_CLASS, CrashConfig.MODE_ENABLED));
        initSdk(initBundle());
        CustomLogGenerator.generate("custom crash report");
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("custom crash report"));
        // 1.0 is the game_sdk_ver passed by initBundle.
        assertTrue(log, log.contains("version: 1.0 release"));
    }
}
