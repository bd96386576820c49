package com.quasazo.cn.gosnake.wdj;

import android.os.Bundle;

import com.ali.fixHelper;

public class UnityPlayerNativeActivity
        extends UnityPlayerActivity {

    static {
        fixHelper.fixfunc(new int[]{2162, 2163});
    }

    /**
     * Overrides only onCreate. Every other callback comes from UnityPlayerActivity.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
