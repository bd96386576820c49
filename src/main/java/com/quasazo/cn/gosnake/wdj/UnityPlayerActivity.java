package com.quasazo.cn.gosnake.wdj;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.uc.gamesdk.sa.activity.UCSdkActivity;

import com.ali.fixHelper;
import com.unity3d.player.UnityPlayer;

/**
 * Extends UCSdkActivity rather than Activity, so UCSdkActivity sits in the superclass chain of
 * every callback overridden here.
 */
public class UnityPlayerActivity
        extends UCSdkActivity {

    /**
     * Protected so that subclasses such as UnityPlayerNativeActivity can reach the player.
     */
    protected UnityPlayer mUnityPlayer;

    static {
        fixHelper.fixfunc(new int[]{2097, 2098, 2099, 2100, 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108});
    }

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    public native boolean onGenericMotionEvent(MotionEvent event);

    /**
     * Activity routes key events through dispatchKeyEvent before onKeyDown and onKeyUp see them.
     */
    @Override
    public native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    @Override
    protected native void onDestroy();

}
