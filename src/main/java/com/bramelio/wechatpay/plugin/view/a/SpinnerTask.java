package com.bramelio.wechatpay.plugin.view.a;

import com.ali.fixHelper;

/**
 * A Runnable bound to the one SpinnerImageView given at construction.
 */
final class SpinnerTask implements Runnable {

    SpinnerImageView spinnerView;

    SpinnerTask(SpinnerImageView spinnerView) {
        this.spinnerView = spinnerView;
    }

    @Override
    public final native void run();

    static {
        fixHelper.fixfunc(new int[]{799, 800});
    }
}
