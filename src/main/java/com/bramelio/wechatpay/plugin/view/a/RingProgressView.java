package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ali.fixHelper;

/**
 * A ring-style progress view. Besides max and progress it keeps two rectangles, arcBounds and
 * ringBounds, plus a start angle and a sweep angle.
 */
final class RingProgressView
        extends View
        implements ProgressTarget {

    private RectF arcBounds;
    private int max;
    private int progress;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF ringBounds;
    private float startAngle;
    private float sweepAngle;

    public RingProgressView(Context context) {
        super(context);
        this.arcBounds = new RectF();
        this.ringBounds = new RectF();
        this.trackPaint = new Paint(1);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // 0x80000000 is black at half alpha, the same track color as the other progress views.
        this.trackPaint.setColor(Integer.MIN_VALUE);
        this.progressPaint = new Paint(1);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // -1 is 0xFFFFFFFF, opaque white. The circle and bar views use 0xFF00CCFF instead.
        this.progressPaint.setColor(-1);
    }

    @Override
    protected final native void onDraw(Canvas canvas);

    @Override
    protected final native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    protected final native void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    @Override
    public final native void setMax(int max);

    static {
        fixHelper.fixfunc(new int[]{647, 648, 649, 650, 651});
    }
}
