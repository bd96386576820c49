/*
 * Runs as a sticky background service whose lifecycle is recorded in shared user data. onCreate
 * stores the first-use time once and marks destruction as not normal, and onDestroy flips that
 * mark to normal. A stored "false" seen later therefore means the service stopped without
 * onDestroy running.
 */
package cn.uc.paysdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.uc.paysdk.common.SharePreferenceCustom;

import com.ali.fixHelper;

public class SDKService extends Service {

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1056, 1057, 1058, 1059, 1060, 1061 });
	}

	/**
	 * 运行中记为非正常销毁，首次使用时记下时间
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first creation ever writes the timestamp, since later creations find it
		// non-empty.
		if (TextUtils.isEmpty(SharePreferenceCustom.getUserdata(this, SharePreferenceCustom.FIRST_TIME_USED))) {
			SharePreferenceCustom.saveUserdata(this, SharePreferenceCustom.FIRST_TIME_USED,
					String.valueOf(System.currentTimeMillis()));
		}
		SharePreferenceCustom.saveUserdata(this, SharePreferenceCustom.IS_SER_DES_NORMAL, "false");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		SharePreferenceCustom.saveUserdata(this, SharePreferenceCustom.IS_SER_DES_NORMAL, "true");
		super.onDestroy();
	}

	/**
	 * 运行到exitSDK停止它为止
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
