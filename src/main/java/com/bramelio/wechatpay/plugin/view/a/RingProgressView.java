package com.bramelio.wechatpay.plugin.view.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // 0x80000000 is black at half alpha, the same track color as the other progress views.
        this.trackPaint.setColor(0x80000000);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // Opaque white. The circle and bar views use 0xFF00CCFF instead.
        this.progressPaint.setColor(Color.WHITE);
    }

    /**
     * A thin track ring, then the thick progress arc from startAngle over sweepAngle.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    /**
     * A square, 48dp unless the parent says otherwise.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        size = Math.min(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    /**
     * The thick progress arc and the thinner track ring follow the same circle.
     */
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float stroke = Math.min(width, height) / 8f;
        progressPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeWidth(stroke / 3);
        arcBounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
        ringBounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
    }

    @Override
    public final void setMax(int max) {
        this.max = max;
        updateSweep();
    }

    @Override
    public final void setProgress(int progress) {
        this.progress = progress;
        updateSweep();
    }

    /**
     * The ring starts at the top and sweeps the share progress/max of a turn.
     */
    private void updateSweep() {
        startAngle = -90;
        sweepAngle = max > 0 ? 360f * progress / max : 0;
        invalidate();
    }

    static {
        fixHelper.fixfunc(new int[]{647, 648, 649, 650, 651});
    }
}
