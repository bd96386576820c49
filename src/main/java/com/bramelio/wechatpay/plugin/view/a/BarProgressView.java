/*
 * Draws a horizontal progress bar: a translucent track across the full width and, over it, a
 * stroke whose length is the share progress/max. setMax and setProgress only store the value and
 * invalidate, so the next onDraw uses it. onSizeChanged sets the stroke width and the line's ends
 * from the view size, so nothing sensible is drawn before the first layout.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ali.fixHelper;

/**
 * Same paints as CircleProgressView: anti-aliased strokes, a half-alpha black track
 * (0x80000000) and an opaque 0xFF00CCFF progress stroke.
 */
final class BarProgressView extends View implements ProgressTarget {

    public BarProgressView(Context context) {
        super(context);
        // Used as a rectangle of zero height at mid-height; its left and right ends are the ends
        // of both lines.
        arcBounds = new RectF();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x80000000);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFF00CCFF);
    }

    private RectF arcBounds;
    private Paint progressPaint;
    private int max;
    private Paint trackPaint;
    private int progress;

    /**
     * The whole bar as track, then its share progress/max from the left.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawLine(arcBounds.left, arcBounds.centerY(), arcBounds.right, arcBounds.centerY(), trackPaint);
        // A max of zero or less skips the progress stroke, which also keeps the division by max
        // from running.
        if (max > 0) {
            // With the stroke as wide as the view is high, a line along centerY covers the whole
            // bar; width 320, progress 30 and max 120 end it at 320 * 30 / 120 = 80 px.
            canvas.drawLine(arcBounds.left, arcBounds.centerY(),
                    arcBounds.left + arcBounds.width() * progress / max, arcBounds.centerY(), progressPaint);
        }
    }

    /**
     * 160dp by 6dp unless the parent says otherwise.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes the spec's size when it is exact and the smaller of the two when it is
        // a limit; at density 2 the wanted size is 320 by 12 px.
        setMeasuredDimension(resolveSize((int) (160 * density), widthMeasureSpec),
                resolveSize((int) (6 * density), heightMeasureSpec));
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        trackPaint.setStrokeWidth(height);
        progressPaint.setStrokeWidth(height);
        arcBounds.set(0, height / 2f, width, height / 2f);
    }

    @Override
    public final void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    static {
        fixHelper.fixfunc(new int[]{752, 753, 754, 755, 756});
    }
}
