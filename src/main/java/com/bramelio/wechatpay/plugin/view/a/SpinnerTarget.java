/*
 * Package-private, with a single setter that takes a float angle.
 */
package com.bramelio.wechatpay.plugin.view.a;

/**
 * A view that turns to a given angle.
 */
interface SpinnerTarget {
    void setSpinAngle(float angle);
}
