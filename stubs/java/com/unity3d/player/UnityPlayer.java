package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the game engine's player. The engine is not part of this project: this view
 * shows a solid green field where the game would render, records the lifecycle and input calls
 * the activity hands it, and logs every message sent to the game's scripts.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    /** The activity the last player was made for, as the engine sets it. */
    public static Activity currentActivity;

    /** Every UnitySendMessage call, as "gameObject.method(message)", oldest first. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    /** The lifecycle and input calls this player received, oldest first. */
    public final List<String> received = new ArrayList<String>();

    public UnityPlayer(ContextWrapper context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only logs and stores the call, unlike Unity, which delivers the message to the named
     * GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        Log.i(TAG, "UnitySendMessage " + line);
        sentMessages.add(line);
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void quit() {
        record("quit");
    }

    public void configurationChanged(Configuration newConfig) {
        record("configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        record("windowFocusChanged " + hasFocus);
    }

    /**
     * Always returns true and only records the event type, unlike Unity, which passes the event to
     * the engine.
     */
    public boolean injectEvent(InputEvent event) {
        record("injectEvent " + event.getClass().getSimpleName());
        return true;
    }

    private void record(String call) {
        Log.d(TAG, call);
        received.add(call);
    }
}
