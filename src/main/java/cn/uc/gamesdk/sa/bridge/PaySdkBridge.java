/*
 * Loads the pay SDK's core class, listener interface and protocol-keys class by name, and looks up
 * the SDK's static init and exit methods once, in the constructor. If any lookup fails, every
 * reflected reference is cleared, so isAvailable returns false and start and exit do nothing.
 * start turns a request Bundle into an Intent and wraps the caller's UCCallbackListener in a
 * runtime proxy of the SDK listener interface. It then invokes the init method, and a thrown
 * failure is logged and reported to the listener as INIT_FAIL. exit invokes the exit method with
 * the given Activity.
 */
package cn.uc.gamesdk.sa.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;
import cn.uc.gamesdk.sa.logs.ShellLogger;

import com.ali.fixHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * SDK桥接类
 * 功能：该类负责与SDK的具体实现进行交互,屏蔽具体实现类的细节,提供简单的调用接口
 */
public class PaySdkBridge {
	/** SDK初始化类 */
	private static final String SDK_CORE_CLASS = "cn.uc.paysdk.SDKCore";
	/** SDK初始方法名称 */
	private static final String INIT_METHOD_NAME = "initSDK";
	/** SDK退出方法名称 */
	private static final String EXIT_METHOD_NAME = "exitSDK";
	/** SDK 交易回调接口类名 */
	private static final String CALLBACK_LISTENER_CLASS = "cn.uc.paysdk.face.commons.SDKCallbackListener";
	/** SDK字段键名 */
	private static final String PROTOCOL_KEYS_CLASS = "cn.uc.paysdk.face.commons.SDKProtocolKeys";

	/** SDK核心类 */
	private Class<?> coreClass;
	/** SDK回调接口 */
	private Class<?> callbackListenerClass;
	/**
	 * getStringField reads public static String constants from this class, and it must be non-null
	 * before buildIntent runs.
	 */
	private Class<?> protocolKeysClass;
	/** SDK初始化方法 */
	private Method initMethod;
	/** SDK退出方法 */
	private Method exitMethod;

	private String sessionKey;
	private String resultKey;
	private String dataKey;
	private String errorKey;
	private String codeKey;
	private String messageKey;
	private String userIdKey;
	private String payloadKey;

	/**
	 * Holds the request parameters that the one-argument start sends to the SDK.
	 */
	private Bundle bundle;

	static {
		fixHelper.fixfunc(new int[]{1376, 1377, 1378, 1379, 1380, 1381, 1382});
	}

	/**
	 * 构造器
	 * @param bundle 保存交易请求参数
	 */
	public PaySdkBridge(Bundle bundle) {
		this.bundle = bundle;
		try {
			// A missing class or method throws here, and the catch leaves the bridge unusable
			// rather than failing the constructor.
			this.coreClass = Class.forName(SDK_CORE_CLASS);
			this.callbackListenerClass = Class.forName(CALLBACK_LISTENER_CLASS);
			this.protocolKeysClass = Class.forName(PROTOCOL_KEYS_CLASS);
			this.exitMethod = this.coreClass.getMethod(EXIT_METHOD_NAME,
					new Class<?>[] { Activity.class });
			this.initMethod = this.coreClass.getMethod(INIT_METHOD_NAME, new Class<?>[] {
					Activity.class,
					Intent.class,
					this.callbackListenerClass });
		} catch (Exception e) {
			//加载失败,SDK不可用
			this.coreClass = null;
			// Clears every reflected reference, so isAvailable reports false from now on.
			this.release();
		}
	}

	/**
	 * 启动交易
	 * @param activity 交易发起的Activity
	 */
	public void start(final Activity activity) {
		// The listener is null, so SDK results reach the proxy but go to no caller.
		start(activity, this.bundle, null);
	}
	
	/**
	 * 以请求参数初始化SDK
	 * @param callbackListener 初始化结果监听(UCCallbackListener&lt;String&gt;)：成功为SUCCESS和结果数据，失败为INIT_FAIL和错误信息
	 */
	public void start(final Activity activity, final Bundle bundle, final Object callbackListener) {
		if (!isAvailable()) {
			return;
		}
		// The pay SDK's listener interface is implemented at run time, so no compile-time link to it
		// appears here.
		Object listener = Proxy.newProxyInstance(callbackListenerClass.getClassLoader(),
				new Class<?>[] { callbackListenerClass }, new InvocationHandler() {
					@Override
					@SuppressWarnings("unchecked")
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Calls such as hashCode, equals or toString on the proxy are answered by
						// the handler object itself, not sent to the caller's listener.
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						// With no UCCallbackListener, as from start(Activity), every SDK callback
						// is dropped and the proxy returns null.
						if (!(callbackListener instanceof UCCallbackListener)) {
							return null;
						}
						UCCallbackListener<String> answer = (UCCallbackListener<String>) callbackListener;
						// Any method other than onSuccessful counts as failure, and its first
						// argument is cast to Throwable for the message.
						if ("onSuccessful".equals(method.getName())) {
							// The second argument is the SDK's result object, and its getData is
							// called by reflection; a null result or null data reaches the caller
							// as null.
							Object data = args[1] == null ? null : args[1].getClass().getMethod("getData").invoke(args[1]);
							answer.callback(UCGameSDKStatusCode.SUCCESS, data == null ? null : data.toString());
						} else {
							answer.callback(UCGameSDKStatusCode.INIT_FAIL, ((Throwable) args[0]).getMessage());
						}
						return null;
					}
				});
		try {
			// The receiver is null because initSDK is looked up as a static method on the core
			// class.
			initMethod.invoke(null, activity, buildIntent(bundle), listener);
		} catch (Exception e) {
			ShellLogger.reportError("PaySdkBridge", "start", "INNER", "", e, 2);
			if (callbackListener instanceof UCCallbackListener) {
				((UCCallbackListener<String>) callbackListener).callback(UCGameSDKStatusCode.INIT_FAIL, e.toString());
			}
		}
	}
	
	/**
	 * 退出SDK
	 * @param activity 离开的界面，可为null
	 */
	public void exit(final Activity activity) {
		if (!isAvailable()) {
			return;
		}
		try {
			exitMethod.invoke(null, activity);
		} catch (Exception e) {
			ShellLogger.reportError("PaySdkBridge", "exit", "INNER", "", e, 2);
		}
	}
	
	/**
	 * 验证SDK核心交易类是否可用
	 * @return SDK核心可用为true,否则为false
	 */
	public boolean isAvailable() {
		return coreClass != null && initMethod != null && exitMethod != null;
	}
	
	/**
	 * 释放资源
	 */
	private void release() {
		coreClass = null;
		callbackListenerClass = null;
		protocolKeysClass = null;
		initMethod = null;
		exitMethod = null;
	}
	
	/**
	 * 根据请求参数构建Intent：参数以字符串传给SDK，调试开关以布尔值传
	 */
	private Intent buildIntent(Bundle bundle) throws NoSuchFieldException, IllegalAccessException {
		Intent intent = new Intent();
		// A missing DEBUG_MODE field throws here, and start then reports INIT_FAIL with that
		// exception's text.
		String debugKey = getStringField("DEBUG_MODE");
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			// For the debug key, Boolean true or "true" give true, any other value gives false,
			// and a null value becomes "null", which is false. For other keys, 1 becomes "1", and
			// null values are skipped.
			if (key.equals(debugKey)) {
				intent.putExtra(key, Boolean.parseBoolean(String.valueOf(value)));
			} else if (value != null) {
				intent.putExtra(key, String.valueOf(value));
			}
		}
		return intent;
	}
	
	/**
	 * 获取字段值
	 * @param fieldName 字段名称
	 * @return 获取字段值
	 * @throws NoSuchFieldException 
	 * @throws IllegalAccessException 
	 */
	private String getStringField(String fieldName) throws NoSuchFieldException, IllegalAccessException {
		// The field is static, so it is read with a null instance.
		return (String) protocolKeysClass.getField(fieldName).get(null);
	}
	
}
