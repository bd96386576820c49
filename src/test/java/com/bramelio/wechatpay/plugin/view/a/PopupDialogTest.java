package com.bramelio.wechatpay.plugin.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The first shown view of the type. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void createShowsTheMessageUntilDismissedOrItsTimeIsOver() {
        PopupDialogBuilder popup = new PopupDialogBuilder(activity).setMessage("Paying…").create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Paying…", find(dialog.getWindow().getDecorView(), TextView.class).getText().toString());
        popup.dismiss();
        assertFalse(popup.isShowing());

        PopupDialogBuilder timed = new PopupDialogBuilder(activity).setMessage("Done").create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(timed.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(timed.isShowing());
    }

    @Test
    public void positionSetsTheWindowGravityAndTouchOutsideClosesWhenAsked() {
        new PopupDialogBuilder(activity).setPosition(DialogPosition.TOP).create();
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals(DialogPosition.TOP.gravity, top.getWindow().getAttributes().gravity);
        long now = SystemClock.uptimeMillis();
        top.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(top.isShowing());

        PopupDialogBuilder closing = new PopupDialogBuilder(activity).setPosition(DialogPosition.BOTTOM)
                .setCanceledOnTouchOutside().create();
        Dialog bottom = ShadowDialog.getLatestDialog();
        assertEquals(DialogPosition.BOTTOM.gravity, bottom.getWindow().getAttributes().gravity);
        bottom.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(closing.isShowing());
    }

    /** Draws a 100 by 100 view at half of its maximum. */
    private Bitmap drawHalf(View view, int width, int height) {
        ((ProgressTarget) view).setMax(100);
        ((ProgressTarget) view).setProgress(50);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void progressViewsDrawTheShareOfTheirMaximum() {
        Bitmap circle = drawHalf(new CircleProgressView(activity), 100, 100);
        assertEquals(0xFF00CCFF, circle.getPixel(97, 50));
        assertEquals(0x80, Color.alpha(circle.getPixel(2, 50)));
        assertEquals(0, Color.blue(circle.getPixel(2, 50)));

        Bitmap bar = drawHalf(new BarProgressView(activity), 100, 10);
        assertEquals(0xFF00CCFF, bar.getPixel(25, 5));
        assertEquals(0x80, Color.alpha(bar.getPixel(75, 5)));

        Bitmap ring = drawHalf(new RingProgressView(activity), 100, 100);
        assertEquals(Color.WHITE, ring.getPixel(96, 50));
        assertNotEquals(Color.WHITE, ring.getPixel(4, 50));
    }

    @Test
    public void spinnerTurnsWhileAttachedOnly() {
        PopupDialogBuilder popup = new PopupDialogBuilder(activity).setMessage("Wait").create();
        SpinnerImageView spinner = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SpinnerImageView.class);
        float before = ReflectionHelpers.getField(spinner, "spinAngle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float turning = ReflectionHelpers.getField(spinner, "spinAngle");
        assertNotEquals(before, turning, 0.1f);

        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        float stopped = ReflectionHelpers.getField(spinner, "spinAngle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(stopped, (float) ReflectionHelpers.getField(spinner, "spinAngle"), 0f);
    }
}
