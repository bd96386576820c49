package com.bramelio.wechatpay.plugin.view.a;

/**
 * A view that shows progress out of a maximum.
 */
interface ProgressTarget {
    void setMax(int max);
}
