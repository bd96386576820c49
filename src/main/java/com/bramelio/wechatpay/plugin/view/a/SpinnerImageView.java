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
    public final void setSpinAngle(float angle) {
        spinAngle = angle;
        invalidate();
    }

    /**
     * Starts turning once on screen.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        if (spinTask == null) {
            spinTask = new SpinnerTask(this);
        }
        post(spinTask);
    }

    @Override
    protected final void onDetachedFromWindow() {
        spinning = false;
        removeCallbacks(spinTask);
        super.onDetachedFromWindow();
    }

    /**
     * Draws the image turned by the spin angle around its centre.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(spinAngle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * For SpinnerTask: turns the view by spinSpeed degrees while it spins.
     *
     * @return whether it still spins
     */
    static boolean spinStep(SpinnerImageView view) {
        if (view.spinning) {
            view.setSpinAngle((view.spinAngle + view.spinSpeed) % 360);
        }
        return view.spinning;
    }

    static {
        fixHelper.fixfunc(new int[]{874, 875, 876, 877, 878});
    }
}
