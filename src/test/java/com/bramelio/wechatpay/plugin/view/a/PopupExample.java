package com.bramelio.wechatpay.plugin.view.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README example: shows a popup with a message over a screen and writes target/popup.png. The
 * host draws each window apart, so the example lays the dimmed screen and the popup's window on
 * one bitmap the way the window manager would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupExample {

    @Test
    public void show() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView screen = new TextView(activity);
        screen.setText("GoGoSnake");
        screen.setTextSize(32);
        screen.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        activity.setContentView(screen);

        new PopupDialogBuilder(activity).setMessage("Paying for 100 coins…").create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        View screenView = activity.getWindow().getDecorView();
        View popupView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WindowManager.LayoutParams popupParams = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screenView.draw(canvas);
        canvas.drawColor(Color.argb((int) (popupParams.dimAmount * 255), 0, 0, 0));
        canvas.translate((screenView.getWidth() - popupView.getWidth()) / 2f,
                (screenView.getHeight() - popupView.getHeight()) / 2f);
        popupView.draw(canvas);

        File png = new File("target", "popup.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("popup " + popupView.getWidth() + "x" + popupView.getHeight() + " written to " + png.getPath());
    }
}
