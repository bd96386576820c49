/*
 * Hosts the Unity player under the UC SDK's base activity: it makes the player the content view,
 * forwards input events and lifecycle calls to it, and lays three splash images over it.
 * SplashRemover is posted with a delay of SPLASH_MILLIS and takes the images off the player,
 * uncovering the game.
 */
package com.quasazo.cn.gosnake.wdj;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.uc.gamesdk.sa.activity.UCSdkActivity;

import com.ali.fixHelper;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity
        extends UCSdkActivity {

    protected UnityPlayer mUnityPlayer;

    /**
     * How long the splash art stays over the player, in milliseconds.
     */
    private static final long SPLASH_MILLIS = 3000;

    static {
        fixHelper.fixfunc(new int[]{2097, 2098, 2099, 2100, 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key, touch and generic motion events all go straight to the player, and its return value
        // tells the platform whether the event was used.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events with several characters never reach onKeyDown, so they go to the player here.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Gives the player view input focus once it is the content view.
        mUnityPlayer.requestFocus();

        // The splash art covers the player until the posted task takes it away.
        ImageView bgImage = addSplashImage(R.drawable.background, ImageView.ScaleType.FIT_XY, Gravity.FILL);
        // Added after the background, so the legal image and the logo are drawn over it.
        ImageView leganInfoImage = addSplashImage(R.drawable.sn_legal_info, ImageView.ScaleType.FIT_CENTER,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ImageView logoImage = addSplashImage(R.drawable.sn_logo, ImageView.ScaleType.FIT_CENTER, Gravity.CENTER);
        // The remover holds the three views so it takes off exactly them; being posted on a view,
        // it runs on the UI thread after SPLASH_MILLIS.
        mUnityPlayer.postDelayed(new SplashRemover(this, bgImage, leganInfoImage, logoImage), SPLASH_MILLIS);
    }

    private ImageView addSplashImage(int resId, ImageView.ScaleType scaleType, int gravity) {
        ImageView image = new ImageView(this);
        image.setImageResource(resId);
        image.setScaleType(scaleType);
        // Only Gravity.FILL gets MATCH_PARENT in both directions, stretching the background; the
        // logo and legal images keep their own size at their gravity.
        int size = gravity == Gravity.FILL ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        mUnityPlayer.addView(image, new FrameLayout.LayoutParams(size, size, gravity));
        return image;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on after the activity's own handling, so the player stops
        // and restarts with the activity.
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // The player quits before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    static class SplashRemover implements Runnable {

        UnityPlayerActivity activity;
        ImageView bgImage, leganInfoImage, logoImage;

        static {
            fixHelper.fixfunc(new int[]{976, 977});
        }

        SplashRemover(UnityPlayerActivity unityActivity, ImageView bgImage, ImageView leganInfoImage, ImageView logoImage) {
            this.activity = unityActivity;
            this.bgImage = bgImage;
            this.leganInfoImage = leganInfoImage;
            this.logoImage = logoImage;
        }

        @Override
        public void run() {
            // Removing the images from the player, their parent, uncovers the game.
            activity.mUnityPlayer.removeView(bgImage);
            activity.mUnityPlayer.removeView(leganInfoImage);
            activity.mUnityPlayer.removeView(logoImage);
        }

    }

}
