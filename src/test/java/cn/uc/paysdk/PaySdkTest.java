/*
 * Runs the pay SDK's SDKCore entry points under Robolectric: init, pay, jsPay, exit and
 * environment registration, plus the log output they leave. Each call gets an Answer, and the test
 * blocks until its success or error callback fires, then checks the response data or the error
 * code and message. setUp routes Logger through the test's own single-thread executor, so
 * drainLogs can pass it to LogServerRule.drain together with LogContext's file and network
 * executors. setUp also clears module loading and the paid flag, so no test depends on another. A
 * pay succeeds only after init and only after BillingDispatcher.setPaid(true).
 */
package cn.uc.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import billing.BillingDispatcher;

import cn.uc.paysdk.common.SharePreferenceCustom;
import cn.uc.paysdk.dex.DexLoader;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.Dispatcher;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.LogServerRule;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.service.SDKService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    private Application app;
    private Activity activity;
    @Rule
    public final LogServerRule logServer = new LogServerRule();
    /**
     * A single thread runs the log calls one at a time, in the order they were submitted.
     */
    private ExecutorService logExecutor;

    /** Records one answer of the pay SDK. */
    static class Answer implements SDKCallbackListener {
        /**
         * Released by whichever callback comes first. Because countDown happens before await
         * returns, response and error are also visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Response response;
        SDKError error;

        @Override
        public void onSuccessful(int status, Response response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onErrorResponse(SDKError error) {
            this.error = error;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host device has free space for the pay modules.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        logExecutor = Executors.newSingleThreadExecutor();
        Logger.setLogExecutor(logExecutor);
        // destroy and setPaid(false) clear any module or billing state an earlier test may have
        // left.
        DexLoader.destroy();
        BillingDispatcher.setPaid(false);
    }

    @After
    public void tearDown() {
        // Cleared again so that a paid flag does not outlive this test.
        BillingDispatcher.setPaid(false);
    }

    /**
     * Returns a fresh Intent per call, so tests can remove or change extras freely. The two
     * odd-named extras are the key pair that the 4109 check drops.
     */
    static Intent initIntent() {
        return new Intent().putExtra("channel_id", "wdj").putExtra("game_id", "551234").putExtra("user_id", "u1")
                .putExtra("game_sdk_ver", "1.0").putExtra("m90sewet00*=", "PUBLIC-KEY-PLACEHOLDER")
                .putExtra("m90sewed=***", "PRIVATE-KEY-PLACEHOLDER");
    }

    /**
     * cp_order_id, order_amount and product_name come back as CP_ORDER_ID, PAY_MONEY and PRO_NAME
     * in a paid response.
     */
    static Intent payIntent() {
        return new Intent().putExtra("product_name", "coins").putExtra("order_amount", "6.00")
                .putExtra("app_name", "GoGoSnake").putExtra("game_id", "551234").putExtra("cp_order_id", "order-1");
    }

    /**
     * Blocks until init answers, for up to Answer's ten seconds.
     */
    private Answer init(Intent intent) throws Exception {
        Answer answer = new Answer();
        SDKCore.initSDK(activity, intent, answer);
        return answer.await();
    }

    private Answer pay(Intent intent) throws Exception {
        Answer answer = new Answer();
        SDKCore.pay(activity, intent, answer);
        return answer.await();
    }

    @Test
    public void initRunsThroughTheLoadedModuleAndStartsTheService() throws Exception {
        Answer answer = init(initIntent());
        assertNull(answer.error);
        assertEquals("InitSdk", answer.response.getMessage());
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(new File(app.getFilesDir(), "UCPaySDK/jars/entry.xml").exists());

        // The init's end is logged, and its mark sent at once; the flush after init may have
        // uploaded the log folder's files already.
        boolean initEnd = false;
        // One event with code init and status end is enough, whether it came from the folder or
        // from the server.
        for (JSONObject event : loggedEvents()) {
            initEnd |= "init".equals(event.optString("code")) && "end".equals(event.optString("status"));
        }
        assertTrue(initEnd);
    }

    /** Every log event in the log folder or received by the log server. */
    private List<JSONObject> loggedEvents() throws Exception {
        // drainLogs runs first, so the folder and server are read after the queued log work.
        drainLogs();
        List<String> lines = new ArrayList<String>();
        File[] files = new File(Logger.getContext().getInternalLogPath()).listFiles();
        // listFiles is null when the folder doesn't exist, and that is read as no files.
        for (File file : files == null ? new File[0] : files) {
            lines.addAll(Files.readAllLines(file.toPath()));
        }
        // Each body the server received is split into lines, like a log file.
        for (byte[] body : logServer.server().await(1, 5000)) {
            lines.addAll(Arrays.asList(new String(body, "UTF-8").split("\n")));
        }
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (String line : lines) {
            // Every line is M9-decoded. The result is either one event or an upload batch whose
            // logs array holds the events.
            JSONObject json = new JSONObject(LogContext.M9_LOG_ENCODER.decode(line));
            JSONArray sent = json.optJSONArray("logs");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                events.add(sent.getJSONObject(i));
            }
            if (sent == null) {
                events.add(json);
            }
        }
        return events;
    }

    @Test
    public void initWithoutGameIdOrKeyPairAnswersAnError() throws Exception {
        // An empty game id gives 4096, and a missing key pair gives 4109.
        assertEquals(4096, init(initIntent().putExtra("game_id", "")).error.getCode());
        Intent noKeys = initIntent();
        noKeys.removeExtra("m90sewet00*=");
        noKeys.removeExtra("m90sewed=***");
        assertEquals(4109, init(noKeys).error.getCode());

        // In integration mode 1, a missing user id also gives 4096, until gui_style 0 is added.
        // putExtra changes mode1 itself and returns it.
        Intent mode1 = initIntent().putExtra("integration_mode", "1");
        mode1.removeExtra("user_id");
        assertEquals(4096, init(mode1).error.getCode());
        assertNull(init(mode1.putExtra("gui_style", "0")).error);
    }

    @Test
    public void payAnswersByInitAndParamsAndTheBillingService() throws Exception {
        // 4097 is returned before init. After init, an empty product name gives 4096 and an unpaid
        // order gives 1001.
        assertEquals(4097, pay(payIntent()).error.getCode());
        init(initIntent());
        assertEquals(4096, pay(payIntent().putExtra("product_name", "")).error.getCode());

        SDKError unpaid = pay(payIntent()).error;
        assertEquals(1001, unpaid.getCode());

        BillingDispatcher.setPaid(true);
        // The response data is JSON whose data field is itself a JSON string holding the order.
        JSONObject paid = new JSONObject(pay(payIntent()).response.getData());
        assertEquals("ok", paid.getString("status"));
        JSONObject order = new JSONObject(paid.getString("data"));
        assertEquals("order-1", order.getString("CP_ORDER_ID"));
        assertEquals("6.00", order.getString("PAY_MONEY"));
        assertEquals("coins", order.getString("PRO_NAME"));
    }

    private Answer jsPay() throws Exception {
        Intent intent = initIntent();
        // game_id and user_id are dropped from the intent, so they can come only from the query
        // string; prd_name there is percent-encoded UTF-8.
        intent.removeExtra("game_id");
        intent.removeExtra("user_id");
        intent.putExtra("app_name", "GoGoSnake");
        Answer answer = new Answer();
        SDKCore.jsPay(activity, "game_id=551234&order_id=o9&user_id=u1&prd_name=%E9%87%91%E5%B8%81&order_amt=6.00",
                intent, answer);
        return answer.await();
    }

    @Test
    public void jsPayIsAPaymentOfTheJsOrder() throws Exception {
        // While unpaid, the error message names the order id taken from the query.
        SDKError unpaid = jsPay().error;
        assertEquals("unpaid: order o9 is not paid", unpaid.getMessage());
        assertEquals(1001, unpaid.getCode());

        BillingDispatcher.setPaid(true);
        JSONObject order = new JSONObject(new JSONObject(jsPay().response.getData()).getString("data"));
        assertEquals("o9", order.getString("CP_ORDER_ID"));
        assertEquals("6.00", order.getString("PAY_MONEY"));
        // The percent-encoded prd_name arrives as decoded UTF-8 text.
        assertEquals("金币", order.getString("PRO_NAME"));
    }

    /** A pay module whose init fails. */
    public static class FailingInitModule extends Dispatcher {
        @Override
        public Bundle invoke(Commands command, Bundle data, Activity activity, SDKCallbackListener listener) {
            // Throws for every command, so whichever API the entry maps to this class fails.
            throw new IllegalStateException("init module failed");
        }
    }

    @Test
    public void initAndJsPayAnswerAnErrorWhenTheirModuleFailsOrIsMissing() throws Exception {
        File entry = new File(app.getFilesDir(), "UCPaySDK/jars/entry.xml");
        entry.getParentFile().mkdirs();
        // Written before init, mapping the InitSdk API to FailingInitModule, so init loads this
        // class.
        Files.write(entry.toPath(), ("<project minspace=\"1\">"
                + "<entry name=\"failing\" entryclass=\"" + FailingInitModule.class.getName() + "\" entryjar=\"f.jar\"/>"
                + "<jarApi name=\"InitSdk\" entry=\"failing\"/></project>").getBytes("UTF-8"));
        // init passes the exception's message through, while jsPay answers a fixed message of its
        // own.
        assertEquals("init module failed", init(initIntent()).error.getMessage());
        assertEquals("获取不到初始化函数!", jsPay().error.getMessage());
    }

    @Test
    public void exitStopsTheServiceThatKeepsItsMemory() throws Exception {
        init(initIntent());
        SDKCore.exitSDK(activity);
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ServiceController<SDKService> service = Robolectric.buildService(SDKService.class).create();
        assertEquals("false", SharePreferenceCustom.getUserdata(app, SharePreferenceCustom.IS_SER_DES_NORMAL));
        String firstUse = SharePreferenceCustom.getUserdata(app, SharePreferenceCustom.FIRST_TIME_USED);
        // Long.valueOf throws NumberFormatException unless the stored value is a whole number.
        assertNotNull(Long.valueOf(firstUse));
        service.destroy();
        assertEquals("true", SharePreferenceCustom.getUserdata(app, SharePreferenceCustom.IS_SER_DES_NORMAL));
        Robolectric.buildService(SDKService.class).create();
        assertEquals(firstUse, SharePreferenceCustom.getUserdata(app, SharePreferenceCustom.FIRST_TIME_USED));
    }

    @Test
    public void registerEnvironmentSetsUpOnlyChinaMobile() throws Exception {
        init(initIntent());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        SDKCore.registerEnvironment(app);
        drainLogs();
        assertFalse(logged("移动基地初始化开始"));

        shadowOf(tm).setSimOperator("46000");
        SDKCore.registerEnvironment(app);
        drainLogs();
        assertTrue(logged("移动基地初始化开始"));
        assertTrue(logged("MM初始化结束"));
    }

    private static boolean logged(String text) {
        // Searches every Log call that ShadowLog captured in this test for the substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void drainLogs() throws Exception {
        // Hands the test's Logger executor and LogContext's file and network executors to
        // LogServerRule.drain.
        LogServerRule.drain(logExecutor, LogContext.FILE_EXECUTOR, LogContext.NETWORK_EXECUTOR);
    }
}
