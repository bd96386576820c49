/*
 * Callbacks invoked by UCSdkActivity after the framework handler for the same event has run, each
 * given the activity; the create, new-intent and result events also receive the saved state, the
 * intent, or the request and result codes.
 */
package cn.uc.gamesdk.sa.iface.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity生命周期回调，通过UCGameSdk.lifeCycle注册
 */
public interface ActivityLifeCycle {

    void onActivityCreate(Activity activity, Bundle savedInstanceState);

    void onActivityStart(Activity activity);

    void onActivityRestart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
