/*
 * Launches the app the way the launcher would, resolving the MAIN/LAUNCHER activity through the
 * package manager. It then takes the first activity that activity starts and builds it as the game
 * screen. The main looper stays paused between steps, so the splash screen is captured before any
 * delayed task runs. The five-second idle then runs those tasks, and a second capture shows the
 * result. Native graphics mode is what makes View.draw produce real pixels in the PNGs.
 */
package com.quasazo.cn.gosnake.wdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: Android is the host here, and Robolectric plays it. Launches the
 * activity the manifest marks MAIN/LAUNCHER, follows it to the game screen, writes a PNG of the
 * window before and after the splash task runs, and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared MAIN/LAUNCHER, and
        // the next line then throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launcher: " + intent.getComponent().getClassName());
        // The launch intent is passed in so the activity sees the same intent as at a real launch;
        // setup() takes it through create, start, resume and visible.
        Activity launcher = Robolectric.buildActivity(activityClass(intent), intent).setup().get();

        // Takes the first start request the launcher recorded; it is null if the launcher started
        // nothing during setup.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("it starts: " + next.getComponent().getClassName() + ", finished: " + launcher.isFinishing());
        Activity game = Robolectric.buildActivity(activityClass(next), next).setup().get();
        show(game, "start-splash.png");

        // Moves the paused main looper's clock forward five seconds and runs every task that falls
        // due, so only tasks posted with delays up to five seconds have run before the second
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("after the splash task:");
        show(game, "start-game.png");
    }

    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named component is not an Activity, and
        // forName throws if the class is not on the test classpath.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Prints the window's views and writes a PNG of it under target/. */
    static void show(Activity activity, String pngName) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // createBitmap throws IllegalArgumentException for a zero width or height, so the decor
        // view must already be laid out; setup() before show is what sizes it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        File png = new File("target", pngName);
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so Android ignores the quality value 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screen written to " + png.getPath());
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getLeft and getTop are offsets within the parent, so each line's position is relative to
        // the line above it at one less indent.
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
