package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ali.fixHelper;

/**
 * Same paints as CircleProgressView: anti-aliased strokes, a half-alpha black track
 * (Integer.MIN_VALUE) and an opaque 0xFF00CCFF progress stroke.
 */
final class BarProgressView extends View implements ProgressTarget {

    public BarProgressView(Context context) {
        super(context);
        // max and progress stay 0 until something assigns them.
        arcBounds = new RectF();

        trackPaint = new Paint(1);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Integer.MIN_VALUE);

        progressPaint = new Paint(1);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(-16724737);
    }

    private RectF arcBounds;
    private Paint progressPaint;
    private int max;
    private Paint trackPaint;
    private int progress;

    @Override
    protected final native void onDraw(Canvas canvas);

    @Override
    protected final native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    protected final native void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    @Override
    public final native void setMax(int max);

    static {
        fixHelper.fixfunc(new int[]{752, 753, 754, 755, 756});
    }
}
