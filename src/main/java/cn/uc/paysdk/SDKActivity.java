/*
 * A transit activity that reports to one listener whenever it is about to close or gets a result
 * back. The back key, the back button and a permission result all go through the overridden
 * finish. That method restores the screen orientation and sends finish=true to the listener. An
 * activity result sends finish=false instead and leaves the activity open.
 */
package cn.uc.paysdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.uc.paysdk.common.utils.PhoneInfoUtil;
import cn.uc.paysdk.face.IActivityControl;
import cn.uc.paysdk.face.listener.CallbackListener;

/**
 * SDK支付中转界面
 * 
 */
public class SDKActivity extends Activity implements IActivityControl {

    public static final String WECHAT_PAY_BROADCAST = "cn.uc.paysdk.core.wxapi.WXPayBroadcast";
    public static final String WECHAT_PAY_ERRCODE = "wechat_errcode";
    public static final String WECHAT_PAY_ERRSTR = "wechat_errstr";

    private static final String CLASS_NAME = "SdkActivity";
    /**
     * Receives LISTENER_CALLSDKACTIVITY callbacks with a Bundle holding the boolean "finish". It
     * stays null until setListener is given a non-null value, so every callback site checks for
     * null first.
     */
    private CallbackListener<Boolean, Bundle> listener;

	  /**
	   * Whether or not the activity is in full-screen mode. If the activity is null, it
	   * simply returns false.
	   */
	public static boolean isFullScreen(Activity activity) {
		if (activity == null) {
			return false;
		}
		// Masks out every other flag bit, so the result is true only when the FLAG_FULLSCREEN bit
		// itself is set.
		return (activity.getWindow().getAttributes().flags
		    & WindowManager.LayoutParams.FLAG_FULLSCREEN)
		    == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}
	
    /**
     * 用于获取SDKActivity的操作权，并且设置finish前调用监听。
     * 
     * @param listener
     */
    public void setListener(CallbackListener<Boolean, Bundle> listener) {
    	// A null argument is ignored, so it cannot clear a listener that was set earlier.
    	if (listener == null) {
    		return;
    	}
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests event.getKeyCode() rather than the keyCode parameter. Returning true consumes the
        // back key so the system does not handle it again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onBackPressed() {
        // Goes through finish directly, so the back button also reaches the listener notification
        // in finish.
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// "finish" is false here because the activity stays open. The requestCode, resultCode and
    	// data are not passed on to the listener.
    	Bundle b = new Bundle();
		b.putBoolean("finish", false);
		if (listener != null) {
			listener.callback(SdkCallbackType.LISTENER_CALLSDKACTIVITY, b);
		}

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(
    		int requestCode, String[] permissions, int[] grantResults) {
    	// Any permission result, granted or denied, closes the activity; neither the permissions
    	// nor grantResults are inspected.
    	finish();
    } 
  
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
    	// Order: restore orientation, then tell the listener finish=true, then close. Every exit
    	// path in this class ends up here.
    	PhoneInfoUtil.restoreScreenOrientation(this);
		Bundle b = new Bundle();
		b.putBoolean("finish", true);
		if (listener != null) {
			listener.callback(SdkCallbackType.LISTENER_CALLSDKACTIVITY, b);
		}
        super.finish();
    }

}
