package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.service.SDKService;

/**
 * Wraps the caller's listener. It marks init ended, 1 for success and 0 for an error, and flushes
 * logs; a success also starts SDKService. Then it forwards the same arguments unchanged.
 */
final class SdkInitCallback implements SDKCallbackListener {

	SDKCallbackListener listener;
	Activity activity;

	SdkInitCallback(Activity activity, SDKCallbackListener listener) {
		this.listener = listener;
		this.activity = activity;
	}

	public void onErrorResponse(SDKError error) {
		Logger.markEnd("init", 0L, CommonVars.GAME_ID);
		Logger.flush(activity);
		listener.onErrorResponse(error);
	}

	public void onSuccessful(int status, Response response) {
		Logger.markEnd("init", 1L, CommonVars.GAME_ID);
		Logger.flush(activity);
		activity.startService(new Intent(activity, SDKService.class));
		listener.onSuccessful(status, response);
	}
}
