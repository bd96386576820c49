/*
 * Package-private; progress is an int read against the value given to setMax.
 */
package com.bramelio.wechatpay.plugin.view.a;

/**
 * A view that shows progress out of a maximum; the popup drives it with the elapsed share of its
 * duration.
 */
interface ProgressTarget {
    void setMax(int max);

    void setProgress(int progress);
}
