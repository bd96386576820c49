package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ali.fixHelper;

/**
 * A progress view that draws an arc. Flag 1 is Paint.ANTI_ALIAS_FLAG, so both stroke paints are
 * anti-aliased.
 */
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
        this.trackPaint = new Paint(1);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // Integer.MIN_VALUE is ARGB 0x80000000: black at half alpha, so the track lets the
        // background show through.
        this.trackPaint.setColor(Integer.MIN_VALUE);
        this.progressPaint = new Paint(1);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // -16724737 is opaque 0xFF00CCFF.
        this.progressPaint.setColor(-16724737);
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
        fixHelper.fixfunc(new int[]{678, 679, 680, 681, 682});
    }
}
