/*
 * Three screen positions, each holding Gravity flags; top and bottom also center horizontally. The
 * gravity field is package-private.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.view.Gravity;

/**
 * Where a popup sits on the screen; each value carries its window gravity.
 */
public enum DialogPosition {
    TOP(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    CENTER(Gravity.CENTER),
    BOTTOM(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    final int gravity;

    DialogPosition(int gravity) {
        this.gravity = gravity;
    }
}
