package com.quasazo.cn.gosnake.wdj;

import android.graphics.PixelFormat;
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
    protected void onCreate(Bundle savedInstanceState) {
        // The engine renders natively into the window, so the window gets an opaque 32-bit format.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        super.onCreate(savedInstanceState);
    }
}
