/*
 * Checks what MBUCWrapper sends to the game object, read from UnityPlayer.sentMessages, for init,
 * payment and exit, plus the case of a failed SDK init. setUp builds a fresh game activity, resets
 * the wrapper's statics, empties the message list and turns the billing paid flag off. The wrapper
 * answers asynchronously, so each test waits with awaitMessages for the running message count.
 * Within a test, messages accumulate: the second call's reply is at index 1, the third at index 2.
 */
package com.quasazo.cn.gosnake.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import billing.BillingDispatcher;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.SDKConst;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.dex.DexLoader;
import cn.uc.paysdk.log.LogServerRule;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {

    private Application app;
    private UnityPlayerActivity game;
    @Rule
    public final LogServerRule logServer = new LogServerRule();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Called before the list is cleared below, so any message this exit produces before then
        // is not counted by the test.
        UCGameSdk.defaultSdk().exit(game, null);
        MBUCWrapper.initStatics();
        UnityPlayer.sentMessages.clear();
        // The paid flag is a static in BillingDispatcher, so it would carry from one test to the
        // next in the same JVM without resetting here and in tearDown.
        BillingDispatcher.setPaid(false);
    }

    @After
    public void tearDown() {
        BillingDispatcher.setPaid(false);
    }

    /** Idles the main looper until the game has been sent count messages. */
    static void awaitMessages(int count) throws InterruptedException {
        // The ten-second deadline makes the wait return quietly when short of the count, so the
        // failure shows up in the caller's assertion on the list.
        long end = System.currentTimeMillis() + 10000;
        while (UnityPlayer.sentMessages.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between passes gives answers from other threads time to post onto the main
            // looper before the next idle.
            Thread.sleep(10);
        }
        // One more idle after the loop runs whatever was posted along with the last message, so
        // the assertions see the main thread settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() throws InterruptedException {
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        MBUCWrapper.InitWithGameObjectName("SnakeStore");
        awaitMessages(1);
    }

    @Test
    public void initTellsTheGameObject() throws Exception {
        assertFalse(MBUCWrapper.IsInitialized());
        init();
        assertTrue(MBUCWrapper.IsInitialized());
        // A reply reads <object>.OnSDKMessage(<code>|<data>); a successful init is code 3 with
        // empty data.
        assertEquals(Arrays.asList("SnakeStore.OnSDKMessage(3|)"), UnityPlayer.sentMessages);
    }

    @Test
    public void paymentAnswersByInitAndTheBillingService() throws Exception {
        // Before init, a payment produces no message at all, even after the looper is idled.
        MBUCWrapper.MakePayment("coins_100", "100 coins", "6.00");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        init();
        MBUCWrapper.MakePayment("coins_100", "100 coins", "6.00");
        awaitMessages(2);
        // Unpaid, the billing error text comes back as code 6 data; the order id starts with the
        // product id and a dash. The actual message is used as the failure text.
        assertTrue(UnityPlayer.sentMessages.get(1), UnityPlayer.sentMessages.get(1).startsWith("SnakeStore.OnSDKMessage(6|unpaid: order coins_100-"));

        BillingDispatcher.setPaid(true);
        MBUCWrapper.MakePayment("coins_100", "100 coins", "6.00");
        awaitMessages(3);
        // With the paid flag set, the reply is code 5 with the product id as data, and it is the
        // third entry after init and the unpaid attempt.
        assertEquals("SnakeStore.OnSDKMessage(5|coins_100)", UnityPlayer.sentMessages.get(2));
    }

    @Test
    public void exitTellsTheGameAndFinishes() throws Exception {
        init();
        MBUCWrapper.ExitGame();
        awaitMessages(2);
        assertEquals("SnakeStore.OnSDKMessage(7|)", UnityPlayer.sentMessages.get(1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void failedSdkInitLeavesTheWrapperUninitialised() throws Exception {
        // No free space for the pay modules: the pay SDK's init fails, and so the game SDK's.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 0, 0);
        DexLoader.destroy();
        final CountDownLatch payInit = new CountDownLatch(1);
        // The latch counts down on any pay-init answer, success or failure, so the test waits for
        // pay init to finish either way.
        UCGameSdk.defaultSdk().setCallback(SDKConst.PAY_INIT_LISTENER, new UCCallbackListener<String>() {
            @Override
            public void callback(int statusCode, String data) {
                payInit.countDown();
            }
        });
        MBUCWrapper.InitWithGameObjectName("SnakeStore");
        // The first idle runs main-thread work started by init; the second, after the latch, runs
        // what was posted once pay init answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payInit.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MBUCWrapper.IsInitialized());
        assertTrue(UnityPlayer.sentMessages.isEmpty());
        // The listener is removed so that later inits do not call back into this test's latch.
        UCGameSdk.defaultSdk().setCallback(SDKConst.PAY_INIT_LISTENER, null);
    }
}
