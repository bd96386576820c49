package com.quasazo.cn.gosnake.wdj;

import android.os.Handler;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;

import com.ali.fixHelper;

class MBUCWrapper$2 implements UCCallbackListener {

    MBUCWrapper wrapper;
    
    static {
        fixHelper.fixfunc(new int[] { 301,  302, 303});
    }
    
    MBUCWrapper$2(MBUCWrapper wrapper1) {
        super();
		this.wrapper = wrapper1;
    }

	@Override
	public void callback(int statuscode, Object data) {
		callback(statuscode, data == null ? null : data.toString());
	}
	
    /**
     * SUCCESS posts the init-done step; anything else leaves the wrapper uninitialised.
     */
    public void callback(int statuscode, String data) {
        if (statuscode == UCGameSDKStatusCode.SUCCESS) {
            Handler handler = MBUCWrapper.uiHandler(wrapper);
            handler.sendMessage(handler.obtainMessage(2));
        } else {
            Log.w("MBUCWrapper", "SDK init failed: " + statuscode + " " + data);
        }
    }
}
