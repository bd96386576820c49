package com.quasazo.cn.gosnake.wdj;

import android.widget.ImageView;

import com.ali.fixHelper;

/**
 * A Runnable that captures the activity and three ImageViews when it is built. These references
 * are fixed from then on.
 */
class UnityPlayerActivity$1 implements Runnable {

    UnityPlayerActivity activity;
    ImageView bgImage, leganInfoImage, logoImage;

    static {
        fixHelper.fixfunc(new int[]{976, 977});
    }

    UnityPlayerActivity$1(UnityPlayerActivity unityActivity, ImageView bgImage, ImageView leganInfoImage, ImageView logoImage) {
        this.activity = unityActivity;
        this.bgImage = bgImage;
        this.leganInfoImage = leganInfoImage;
        this.logoImage = logoImage;
    }

    @Override
    public void run() {
        activity.mUnityPlayer.removeView(bgImage);
        activity.mUnityPlayer.removeView(leganInfoImage);
        activity.mUnityPlayer.removeView(logoImage);
    }

}
