package cn.uc.paysdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ali.fixHelper;

public class SDKService extends Service {

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1056, 1057, 1058, 1059, 1060, 1061 });
	}

	@Override
	public native void onCreate();

	@Override
	public native IBinder onBind(Intent intent);

	@Override
	public native void onDestroy();

	@Override
	public native int onStartCommand(Intent intent, int flags, int startId);

	@Override
	public native boolean onUnbind(Intent intent);

}
