/*
 * Runs SDKCore.doInit with isJsInvoke false on the thread initSDK starts, so the upgrade check and
 * the InitSdk dispatch happen away from the caller.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

final class SdkInitRunnable implements Runnable {

	SDKCallbackListener listener;
	Activity activity;
	Bundle data;

	SdkInitRunnable(Activity activity, Bundle data, SDKCallbackListener listener) {
		this.listener = listener;
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		SDKCore.doInit(activity, data, false, listener);
    }
}
