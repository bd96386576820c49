/*
 * Int codes that SDKActivity and SDKCore pass as callback types or statuses.
 */
package cn.uc.paysdk;

public class SdkCallbackType {

	// SDKActivity处理权回调
	public final static int LISTENER_CALLSDKACTIVITY = 0;
	public final static int RESULT_FORCE_UPGRADE = 1;

}
