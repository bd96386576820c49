/*
 * Receives either a status code with a Response, or an SDKError.
 */
package cn.uc.paysdk.face.commons;

/**
 * 支付SDK结果回调
 */
public interface SDKCallbackListener {

	void onSuccessful(int status, Response response);

	void onErrorResponse(SDKError error);
}
