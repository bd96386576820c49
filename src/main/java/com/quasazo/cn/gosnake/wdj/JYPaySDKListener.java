package com.quasazo.cn.gosnake.wdj;

import android.os.Handler;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.ali.fixHelper;

/**
 * Listener for the UC pay SDK. onSuccessful and onErrorResponse are its SDK-facing entry points,
 * and it holds the Handler it was built with.
 */
public class JYPaySDKListener implements SDKCallbackListener {
    private static final String  TAG         = "JYPaySDKListener";
    
    private Handler              mHandler;
    
    public JYPaySDKListener(Handler handler) {
        mHandler = handler;
    }
    
    static {
        fixHelper.fixfunc(new int[] { 1526, 1527, 1528, 1529, 1530 });
    }

	private native void handlePayResp(Response response);

	private native void handlePaySucc(int status, Response response);

	@Override
	public native void onErrorResponse(SDKError error);

	@Override
	public native void onSuccessful(int status, Response response);
}
