package com.quasazo.cn.gosnake.wdj;

import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;

import com.ali.fixHelper;

/**
 * A callback listener tied to the enclosing handler. The String overload sits alongside the Object
 * overload that the interface requires.
 */
class MBUCWrapper$1$1
        implements UCCallbackListener {

	MBUCWrapper$1 handler;
	
    static {
        fixHelper.fixfunc(new int[] { 1428, 1429, 1430 });
    }

    MBUCWrapper$1$1(MBUCWrapper$1 handler1) {
        super();
        this.handler = handler1;
    }

	@Override
	public void callback(int statusCode, Object data) {
		callback(statusCode, data == null ? null : data.toString());
	}
	
    /**
     * SDK_EXIT tells the game and finishes the activity; SDK_CONTINUE leaves the game running.
     */
    public void callback(int statusCode, String data) {
        if (statusCode == UCGameSDKStatusCode.SDK_EXIT) {
            MBUCWrapper.sendToGame(MBUCWrapper.MSG_EXIT_GAME, "");
            MBUCWrapper.currentActivity().finish();
        } else {
            Log.d("MBUCWrapper", "exit answered " + statusCode + ", the game goes on");
        }
    }
}
