/*
 * Turns a SpinnerImageView step by step: each run advances it through spinStep and reposts itself
 * after STEP_MILLIS while the view still spins.
 */
package com.bramelio.wechatpay.plugin.view.a;

import com.ali.fixHelper;

final class SpinnerTask implements Runnable {

    SpinnerImageView spinnerView;

    SpinnerTask(SpinnerImageView spinnerView) {
        this.spinnerView = spinnerView;
    }

    /**
     * Milliseconds between two steps of the spinner.
     */
    private static final long STEP_MILLIS = 80;

    @Override
    public final void run() {
        if (SpinnerImageView.spinStep(spinnerView)) {
            // With the view's 64-degree step this is 800 degrees a second.
            spinnerView.postDelayed(this, STEP_MILLIS);
        }
    }

    static {
        fixHelper.fixfunc(new int[]{799, 800});
    }
}
