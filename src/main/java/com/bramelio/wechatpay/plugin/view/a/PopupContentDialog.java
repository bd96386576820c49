/*
 * Shows the popup's dialog and fills its content frame with a circular progress indicator and a
 * spinning image on top of it. PopupDialogBuilder creates it, passes its content frame through
 * setView before showing it, and supplies the duration the indicator counts towards. While the
 * dialog is showing, a task posted on the content view sets the elapsed time on the indicator
 * every TICK_MILLIS until the duration has passed.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.ali.fixHelper;

final class PopupContentDialog
        extends Dialog {
    PopupDialogBuilder builder;

    public PopupContentDialog(PopupDialogBuilder builder, Context context) {
        super(context);
        this.builder = builder;
    }

    private View contentView;
    private SpinnerTarget spinner;
    private ProgressTarget indicator;


    /**
     * Frames between two progress updates.
     */
    private static final long TICK_MILLIS = 50;

    /**
     * Puts the spinner over the progress indicator into the builder's content view, then fills
     * the indicator with the elapsed share of the builder's duration.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        CircleProgressView circle = new CircleProgressView(context);
        int spinnerSize = (int) (28 * context.getResources().getDisplayMetrics().density);
        SpinnerImageView spinnerView = new SpinnerImageView(context);
        spinnerView.setImageDrawable(spinnerDrawable(spinnerSize));
        // contentView must be set through setView before the dialog is shown, because onCreate
        // runs then and casts it to a ViewGroup here.
        ViewGroup frame = (ViewGroup) contentView;
        frame.addView(circle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Added after the circle, so the spinner draws on top; both are centred, the 28dp spinner
        // inside the circle.
        frame.addView(spinnerView, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        indicator = circle;
        spinner = spinnerView;

        final int duration = builder.getDuration();
        indicator.setMax(duration);
        final long start = SystemClock.uptimeMillis();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Capped at duration so the last update fills the circle exactly; with duration
                // 3000, an update 1500 ms after start sweeps half a turn.
                int elapsed = (int) Math.min(duration, SystemClock.uptimeMillis() - start);
                indicator.setProgress(elapsed);
                // Rescheduling stops once the dialog is closed or the duration is reached, so the
                // task does not outlive the popup.
                if (isShowing() && elapsed < duration) {
                    contentView.postDelayed(this, TICK_MILLIS);
                }
            }
        });
    }

    /**
     * The spinner's image: an amber three-quarter disc, so its turning shows.
     */
    private static Drawable spinnerDrawable(int size) {
        ShapeDrawable drawable = new ShapeDrawable(new ArcShape(0, 270));
        drawable.getPaint().setColor(0xFFFFC107);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }

    public final void setView(View view) {
        contentView = view;
    }

    static {
        fixHelper.fixfunc(new int[]{778, 779, 780});
    }
}
