/*
 * Builds and shows a timed popup: a rounded translucent panel holding an optional title, a content
 * frame for the progress views, and a message. Setters store options and return the builder for
 * chaining. create fills unset options with defaults, builds the views, hands the content frame
 * and the builder itself to PopupContentDialog, shows it and posts dismiss after the duration.
 * isShowing and dismiss keep the showing flag in step with the dialog.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

public class PopupDialogBuilder {
    /**
     * Zero or less counts as unset, and create then uses DEFAULT_DIM_AMOUNT.
     */
    private float dimAmount;
    private int gravity;
    public PopupDialogBuilder(Context context) {
        mContext = context;
    }

    /** How long the popup shows, in milliseconds, unless a duration is set. */
    private static final int DEFAULT_DURATION = 3000;
    /** The dim behind the popup unless one is set. */
    private static final float DEFAULT_DIM_AMOUNT = 0.5f;
    /** The corner radius in dp unless one is set. */
    private static final float DEFAULT_CORNER_RADIUS_DP = 12;
    /** Dark translucent fill with white text. */
    private static final int FILL_COLOR = 0xE6263238;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    public final PopupDialogBuilder setMessage(String msg) {
        message = msg;
        return this;
    }

    public final PopupDialogBuilder setPosition(DialogPosition position) {
        // Gravity 0 is taken as unset by create and replaced with the centre position.
        gravity = position.gravity;
        return this;
    }

    /**
     * Builds the popup's views and shows it: a rounded panel with the title (when there is one),
     * the spinner and progress, and the message. The popup closes itself when its duration is
     * over; the progress shows how much of it has passed.
     */
    public PopupDialogBuilder create() {
        float density = mContext.getResources().getDisplayMetrics().density;
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        if (dimAmount <= 0) {
            dimAmount = DEFAULT_DIM_AMOUNT;
        }
        if (cornerRadius <= 0) {
            // The default is in dp and turned into pixels: at density 2 the radius is 24 px.
            cornerRadius = DEFAULT_CORNER_RADIUS_DP * density;
        }
        if (gravity == 0) {
            gravity = DialogPosition.CENTER.gravity;
        }
        int padding = (int) (16 * density);

        roundLayout = new RoundCornerLayout(mContext);
        roundLayout.setCornerRadius(cornerRadius);
        roundLayout.setFillColor(FILL_COLOR);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(padding, padding, padding, padding);
        roundLayout.addView(column);

        titleView = new TextView(mContext);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        // A null title hides the title view with GONE, so it takes no space in the column.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        column.addView(titleView);

        contentFrame = new FrameLayout(mContext);
        column.addView(contentFrame);

        textView = new TextView(mContext);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding / 2, 0, 0);
        textView.setText(message);
        column.addView(textView);

        // No buttons are set on this builder, so the bar stays hidden.
        buttonBar = new LinearLayout(mContext);
        buttonBar.setVisibility(View.GONE);
        column.addView(buttonBar);

        dialog = new PopupContentDialog(this, mContext);
        // Requested before setContentView, which the platform requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setView must come before show, since the dialog's onCreate, run by show, adds the
        // progress views into this frame.
        dialog.setView(contentFrame);
        dialog.setContentView(roundLayout);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the panel's rounded fill visible, so no
        // square corners show behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        dialog.show();
        showing = true;
        // Posted on the panel view, so the dialog closes itself duration milliseconds after
        // showing; dismiss leaves a dialog that is already closed alone.
        roundLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
        return this;
    }

    public final PopupDialogBuilder setCanceledOnTouchOutside() {
        cancelable = true;
        // Called before create, only the flag is set and create applies it; called after, it also
        // changes the live dialog.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showing = false;
    }

    public boolean isShowing() {
        // Read from the dialog each time, so a popup closed by a touch outside is reported as not
        // showing.
        showing = dialog != null && dialog.isShowing();
        return showing;
    }

    /**
     * For PopupContentDialog: how long the popup shows.
     */
    int getDuration() {
        return duration;
    }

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
