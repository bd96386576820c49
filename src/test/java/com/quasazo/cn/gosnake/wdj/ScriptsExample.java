/*
 * Drives MBUCWrapper's three game-facing calls in the order the game uses them, on a game activity
 * built by Robolectric, and prints each reply that UnityPlayer records. Every reply lands in the
 * static UnityPlayer.sentMessages list, which is cleared once setup is done. After that, each step
 * waits for the list to reach its running total (1, then 2, then 3) and prints only the entries
 * from that step. Init has to come first: WrapperTest shows that a payment made before init sends
 * nothing, so the wait after MakePayment would never reach 2.
 */
package com.quasazo.cn.gosnake.wdj;

import android.app.Application;

import cn.uc.paysdk.log.LogServerRule;

import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * README example: does the game scripts' part, since the engine is a stand-in. On the game screen
 * it calls MBUCWrapper.InitWithGameObjectName, MakePayment and ExitGame, as the scripts do, and
 * prints every message the engine stand-in receives for the game object.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptsExample {

    @Rule
    public final LogServerRule logServer = new LogServerRule();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the files folder free space; WrapperTest shows that with zero available blocks the
        // SDK init fails and no init message arrives.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        // The native activity is held as UnityPlayerActivity, so the code depends on it being a
        // subclass of that class.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        MBUCWrapper.initStatics();
        // Cleared after setup and after the wrapper reset, so the totals passed to awaitMessages
        // below count only this run's replies.
        UnityPlayer.sentMessages.clear();

        System.out.println("The game object gets gameObject.OnSDKMessage(\"code|data\"): 3 init ok, 5 paid (data: product),"
                + " 6 payment error (data: message), 7 exit.");
        System.out.println("> MBUCWrapper.InitWithGameObjectName(\"SnakeStore\")");
        MBUCWrapper.InitWithGameObjectName("SnakeStore");
        WrapperTest.awaitMessages(1);
        // Each step prints from index total-1, which is only its own new message: after the
        // payment, awaitMessages(2) then print(1) shows the second entry.
        print(0);
        System.out.println("> MBUCWrapper.MakePayment(\"coins_100\", \"100 coins\", \"6.00\")");
        MBUCWrapper.MakePayment("coins_100", "100 coins", "6.00");
        WrapperTest.awaitMessages(2);
        print(1);
        System.out.println("> MBUCWrapper.ExitGame()");
        MBUCWrapper.ExitGame();
        WrapperTest.awaitMessages(3);
        print(2);
        System.out.println("game screen finishing: " + game.isFinishing());
    }

    private static void print(int from) {
        // awaitMessages returns after ten seconds even when it is short of its count; then from
        // can exceed the list size and subList throws IndexOutOfBoundsException.
        for (String message : UnityPlayer.sentMessages.subList(from, UnityPlayer.sentMessages.size())) {
            System.out.println("  UnitySendMessage " + message);
        }
    }
}
