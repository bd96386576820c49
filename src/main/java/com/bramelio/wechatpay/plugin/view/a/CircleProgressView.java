/*
 * Draws a circular progress indicator: a full translucent ring and, over it, an arc from the top
 * whose sweep is the share progress/max of a turn. PopupContentDialog creates it and feeds it
 * elapsed milliseconds against the popup's duration. onSizeChanged sets the stroke width and the
 * inset circle before anything is drawn; setMax and setProgress only store and invalidate.
 */
package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ali.fixHelper;

final class CircleProgressView
        extends View
        implements ProgressTarget {

    private Paint trackPaint;
    private Paint progressPaint;
    private RectF arcBounds;
    private int max;
    private int progress;

    public CircleProgressView(Context context) {
        super(context);
        this.arcBounds = new RectF();
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // ARGB 0x80000000 is black at half alpha, so the track lets the background show through.
        this.trackPaint.setColor(0x80000000);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(0xFF00CCFF);
    }

    /**
     * The whole circle as track, then the arc of progress/max clockwise from the top.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        if (max > 0) {
            // Minus 90 degrees is the top; progress 750 of max 3000 sweeps 360 * 750 / 3000 = 90
            // degrees, a quarter turn. The max check keeps a zero max out of the division.
            canvas.drawArc(arcBounds, -90, 360f * progress / max, false, progressPaint);
        }
    }

    /**
     * A square, 48dp unless the parent says otherwise.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Taking the smaller resolved side keeps the view square; at density 2 the wanted 96 px
        // becomes 80 by 80 when the width is limited to 80.
        size = Math.min(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The stroke is a tenth of the smaller side, and the arc rectangle is inset by half a
        // stroke so the stroke stays inside the view: a 96 px view gives a 9.6 px stroke and
        // bounds from 4.8 to 91.2.
        float stroke = Math.min(width, height) / 10f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        arcBounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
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
        fixHelper.fixfunc(new int[]{678, 679, 680, 681, 682});
    }
}
