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
        // A ViewGroup skips onDraw by default. Without this call the rounded fill would never be
        // painted.
        setWillNotDraw(false);
        this.bounds = new RectF();
        this.fillPaint = new Paint(1);
        // Until setFillColor runs, the paint keeps Paint's default opaque black.
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    private RectF bounds;

    public final native void setCornerRadius(float radius);

    @Override
    protected final native void onDraw(Canvas canvas);

    @Override
    protected final native void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    public final native void setFillColor(int color);

    static {
        fixHelper.fixfunc(new int[]{625, 626, 627, 628, 629});
    }
}
