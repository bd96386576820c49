/*
 * A FrameLayout that paints a filled rounded rectangle behind its children; PopupDialogBuilder
 * uses it as the popup panel. The corner radius and fill colour are set from outside, and the
 * rectangle follows the view's size.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.ali.fixHelper;

final class RoundCornerLayout
        extends FrameLayout {

    private float cornerRadius;
    private Paint fillPaint;

    public RoundCornerLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the rounded fill would never be painted.
        setWillNotDraw(false);
        this.bounds = new RectF();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    private RectF bounds;

    public final void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /**
     * Fills the rounded bounds; the children are drawn over it.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The rectangle is the whole view, so the fill follows every resize.
        bounds.set(0, 0, width, height);
    }

    public final void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    static {
        fixHelper.fixfunc(new int[]{625, 626, 627, 628, 629});
    }
}
