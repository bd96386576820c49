/*
 * Base activity that relays each of its lifecycle calls to the registered ActivityLifeCycle
 * callbacks, always after the framework's own implementation has run, and passes itself as the
 * activity. Callbacks run in registration order. The list is read afresh at each event, so a
 * callback registered late only sees events from then on. The resume and pause handlers also
 * report the foreground state to CrashReporter before any callback runs.
 */
package cn.uc.gamesdk.sa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.gamesdk.sa.crash.CrashReporter;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏界面的基类：将生命周期事件转给通过UCGameSdk.lifeCycle注册的回调，
 * 并在界面进入和离开前台时通知CrashReporter
 */
public class UCSdkActivity extends Activity {

	/**
	 * A callback must not register another while a dispatch loop is iterating this list, since the
	 * ArrayList iterator would then throw ConcurrentModificationException.
	 */
	private final List<ActivityLifeCycle> lifeCycles = new ArrayList<ActivityLifeCycle>();

	/**
	 * 注册生命周期回调，由UCGameSdk.lifeCycle调用
	 */
	public void addLifeCycle(ActivityLifeCycle callback) {
		// Null callbacks and callbacks already registered (compared with equals) are ignored, so
		// each callback fires at most once per event.
		if (callback != null && !lifeCycles.contains(callback)) {
			lifeCycles.add(callback);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityCreate(this, savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityStart(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityRestart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CrashReporter.setForeground(true);
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CrashReporter.setForeground(false);
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityPause(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityDestroy(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityNewIntent(this, intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (ActivityLifeCycle callback : lifeCycles) {
			callback.onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
