package com.quasazo.cn.gosnake.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void launcherReachesGameScreenAndSplashGoesAway() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("from", "launcher");
        Activity proxy = Robolectric.buildActivity(UnityPlayerProxyActivity.class, launch).setup().get();
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("launcher", next.getStringExtra("from"));
        assertTrue(proxy.isFinishing());

        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(game.mUnityPlayer, content.getChildAt(0));
        assertSame(game, UnityPlayer.currentActivity);
        assertEquals(3, game.mUnityPlayer.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, game.mUnityPlayer.getChildCount());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(true);
        controller.windowFocusChanged(false);
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("resume", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
                "configurationChanged 2", "windowFocusChanged true", "windowFocusChanged false", "pause", "quit"),
                activity.mUnityPlayer.received);
    }

    @Test
    public void registeredLifeCycleHearsTheActivity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        final List<String> heard = new ArrayList<String>();
        UCGameSdk.defaultSdk().lifeCycle(controller.get(), new ActivityLifeCycle() {
            public void onActivityCreate(Activity activity, Bundle savedInstanceState) { heard.add("create"); }
            public void onActivityStart(Activity activity) { heard.add("start"); }
            public void onActivityRestart(Activity activity) { heard.add("restart"); }
            public void onActivityResume(Activity activity) { heard.add("resume"); }
            public void onActivityPause(Activity activity) { heard.add("pause"); }
            public void onActivityStop(Activity activity) { heard.add("stop"); }
            public void onActivityDestroy(Activity activity) { heard.add("destroy"); }
            public void onActivityNewIntent(Activity activity, Intent intent) { heard.add("newIntent"); }
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                heard.add("result " + requestCode);
            }
        });
        controller.start().resume().newIntent(new Intent()).pause().stop().restart().stop().destroy();

        assertEquals(Arrays.asList("start", "resume", "newIntent", "pause", "stop", "restart", "start", "stop", "destroy"), heard);
    }
}
