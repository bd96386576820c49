package com.bramelio.wechatpay.plugin.view.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;

/**
 * A Dialog that keeps the builder passed to its constructor.
 */
final class PopupContentDialog
        extends Dialog {
    PopupDialogBuilder builder;

    public PopupContentDialog(PopupDialogBuilder builder, Context context) {
        // Java requires the superclass constructor to run first, so the builder is stored after
        // it.
        super(context);
        this.builder = builder;
    }

    private View contentView;
    private SpinnerTarget spinner;
    private ProgressTarget indicator;


    @Override
    protected final native void onCreate(Bundle savedInstanceState);

    public final native void setView(View view);

    static {
        fixHelper.fixfunc(new int[]{778, 779, 780});
    }
}
