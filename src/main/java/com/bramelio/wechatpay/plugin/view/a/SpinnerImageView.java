package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.ali.fixHelper;

final class SpinnerImageView
        extends ImageView
        implements SpinnerTarget {
    /**
     * Field initializers run right after super(context), so spinSpeed is already 64 when the
     * constructor body starts.
     */
    private int spinSpeed = 64;
    private float spinAngle;


    public SpinnerImageView(Context context) {
        super(context);

    }

    /**
     * Starts false, and spinTask starts null.
     */
    private boolean spinning;
    private Runnable spinTask;

    @Override
    public final native void setSpinAngle(float angle);

    @Override
    protected final native void onAttachedToWindow();

    @Override
    protected final native void onDetachedFromWindow();

    @Override
    protected final native void onDraw(Canvas canvas);

    static {
        fixHelper.fixfunc(new int[]{874, 875, 876, 877, 878});
    }
}
