/*
 * Receives the pay SDK's answer and turns it into messages on the wrapper's handler: success
 * carries the product id read back from the order, error carries the SDK's message. MBUCWrapper's
 * handler then forwards either one to the game.
 */
package com.quasazo.cn.gosnake.wdj;

import android.os.Handler;
import android.util.Log;

import cn.uc.paysdk.face.commons.PayResponse;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.ali.fixHelper;

import org.json.JSONObject;

public class JYPaySDKListener implements SDKCallbackListener {
    private static final String  TAG         = "JYPaySDKListener";
    
    private Handler              mHandler;
    
    public JYPaySDKListener(Handler handler) {
        mHandler = handler;
    }
    
    static {
        fixHelper.fixfunc(new int[] { 1526, 1527, 1528, 1529, 1530 });
    }

	/**
	 * Reads the product back from the order data and posts the pay-succeeded step.
	 */
	private void handlePayResp(Response response) {
		String product = null;
		try {
			// The response data is JSON whose data field is itself a JSON string; the order id
			// inside it is the one jyPay built.
			JSONObject order = new JSONObject(new JSONObject(response.getData()).getString("data"));
			product = MBUCWrapper.productOf(order.getString(PayResponse.CP_ORDER_ID));
		} catch (Exception e) {
			// On any failure here product stays null and the success message is still sent, so the
			// game receives the text null as data.
			Log.w(TAG, "order data unreadable: " + response.getData());
		}
		mHandler.sendMessage(mHandler.obtainMessage(MBUCWrapper.MSG_IAP_SUCCEED, product));
	}

	private void handlePaySucc(int status, Response response) {
		Log.d(TAG, "paid, status " + status);
		handlePayResp(response);
	}

	@Override
	public void onErrorResponse(SDKError error) {
		mHandler.sendMessage(mHandler.obtainMessage(MBUCWrapper.MSG_IAP_ERROR, error.getMessage()));
	}

	@Override
	public void onSuccessful(int status, Response response) {
		handlePaySucc(status, response);
	}
}
