/*
 * Starts optional third-party billing libraries by reflection, so the SDK runs whether or not they
 * are packaged. Each init method looks up a class by name, invokes its entry method, and logs
 * instead of throwing when anything is missing. initMM tries two helper classes in turn and falls
 * back to initMM318, initNJ loads a native library, and initUnicom passes a dynamic proxy as the
 * result listener.
 */
package cn.uc.paysdk.utils;

import android.app.Application;
import android.content.Context;

import com.ali.fixHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 适应手机支付栏目下所有的渠道代码统一收归本类维护
 */
public class ISPHelper {
	private static final String TAG = "ISPHelper";

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 2071, 1 });
	}

	private ISPHelper() {
	}

	/**
	 * 移动MM初始化 <br>
	 * 
	 * @param application
	 */
	public static void initMM(Application application) {
		SDKLog.d(TAG, "MM初始化开始 ...");
		// mmVersion records which path ran; "3.1.8" means initMM318 already did the install, so
		// the reflective install below is skipped.
		String mmVersion = "3.1.9";
		try {
			Class<?> clazz = null;
			try {
				clazz = Class.forName("com.secneo.mmb.Helper");
			} catch (ClassNotFoundException e) {
				clazz = Class.forName("com.secneo.wrapper.Helper");
				mmVersion = "3.1.8.2";
			} catch (Exception e) {
				initMM318(application);
				mmVersion = "3.1.8";
			}
			if (!mmVersion.equals("3.1.8")) {
				try {
					clazz.getMethod("install", Application.class).invoke(clazz,
							application);
				} catch (NoSuchMethodException e) {
					initMM318(application);
				}
			}
		} catch (Throwable e) {
			SDKLog.d(TAG, "application 初始化mm失败");
		}
		SDKLog.d(TAG, "MM初始化结束 ...");
	}

	/**
	 * 移动MM初始化 <br>
	 * 
	 * @param application
	 * @throws Exception
	 */
	public static void initMM318(Application application) throws Exception {
		Class<?> clazz = Class.forName("com.secneo.sdkp.DexHelper");
		Method method = clazz.getMethod("install", Application.class,
				String.class);
		if (method != null) {
			method.invoke(clazz, application,
					"mmbilling.3.1.8.jar.protected.jar");
		} else {
			SDKLog.d(TAG, "DexHelper.install反射调用失败!");
		}
	}

	/**
	 * 移动基地初始化 <br>
	 * 
	 */
	public static void initNJ() {
		SDKLog.d(TAG, "移动基地初始化开始 ...");
		try {
			System.loadLibrary("megjb");
		} catch (Throwable e) {
			SDKLog.d(TAG, 5004, "加载南京基地libmegjb.so失败!");
		}
		SDKLog.d(TAG, "移动基地初始化结束 ...");

	}

	/**
	 * 联通初始化<br>
	 * 
	 */
	public static void initUnicom(Application application) {
		try {
			SDKLog.d(TAG, "联通初始化开始 ...");
			Class<?> clazz = Class.forName("com.unicom.dcLoader.Utils");
			Method method = clazz.getMethod("getInstances");
			if (null == method) {
				SDKLog.d(TAG, 5000, "找不到单例入口函数!");
			} else {
				Object obj = method.invoke(clazz);
				if (null == obj) {
					SDKLog.d(TAG, 5001, "初始单例失败!");
				} else {
					// UnipayPayResultListener
					Class<?> clazzUnipay = Class
							.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
					Method clazzUnipayMethod = obj.getClass().getMethod(
							"initSDK", Context.class, clazzUnipay);
					if (null == clazzUnipayMethod) {
						SDKLog.d(TAG, 5002, "找不到initSDK函数!");
					} else {
						clazzUnipayMethod.invoke(obj,
								application,
								Proxy.newProxyInstance(clazzUnipay
										.getClassLoader(),
										new Class[] { clazzUnipay },
										new ProxyOnUnipayPayResultListener()));
						SDKLog.d(TAG, "联通初始化结束 ...");
					}
				}
			}

		} catch (Throwable e) {
			SDKLog.d(TAG, 5003, "registerEnvironment函数调用失败!");
		}
	}

	/**
	 * Handler for the listener proxy; its invoke has no Java body and is registered through
	 * fixHelper in the static block.
	 */
	private static class ProxyOnUnipayPayResultListener implements
			InvocationHandler {
		static {
			// 由热修复框架注册本地方法实现
			fixHelper.fixfunc(new int[] { 1284, 1285, 1286 });
		}

		@Override
		public native Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable;
	}
}
