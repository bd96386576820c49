package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * Gathers settings for a PopupContentDialog. The setters are declared to return
 * PopupDialogBuilder, so calls can be chained before create().
 */
public class PopupDialogBuilder {
    private float dimAmount;
    private int gravity;
    public PopupDialogBuilder(Context context) {
        // Only the context is set here. Every other field keeps its Java default (null, 0 or
        // false) until some method assigns it.
        mContext = context;
    }

    public final native PopupDialogBuilder setMessage(String msg);

    public final native PopupDialogBuilder setPosition(DialogPosition position);

    public native PopupDialogBuilder create();

    public final native PopupDialogBuilder setCanceledOnTouchOutside();

    public native void dismiss();

    public native boolean isShowing();

    private PopupContentDialog dialog;
    private int duration;
    private String message;
    private String title;
    private Context mContext;
    private TextView titleView;
    private TextView textView;
    private FrameLayout contentFrame;
    private LinearLayout buttonBar;
    private boolean showing;
    private float cornerRadius;
    private RoundCornerLayout roundLayout;
    private boolean cancelable;
    private int iconRes;
    static {
        fixHelper.fixfunc(new int[]{760, 761, 762,
                763, 764, 765, 766});
    }
}
