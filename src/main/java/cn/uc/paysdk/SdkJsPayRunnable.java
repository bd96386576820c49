/*
 * Runs SDKCore.doInit with isJsInvoke true on the thread jsPay starts, so initCore dispatches
 * JsPay instead of InitSdk.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

final class SdkJsPayRunnable implements Runnable {

	SDKCallbackListener listener;
	Activity activity;
	Bundle data;

	SdkJsPayRunnable(Activity activity, Bundle data, SDKCallbackListener listener) {
		this.listener = listener;
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		SDKCore.doInit(activity, data, true, listener);
    }
}
