/*
 * Gives command dispatchers a common base: register stores a context, a callback listener and a
 * table of dispatchers keyed by command, and the getters return them, so getCallbackListener and
 * getContext return null until register runs. Subclasses implement invoke.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.listener.CallbackListener;

import java.util.HashMap;

/**
 * 基础分发器
 * 
 * 
 */
public abstract class Dispatcher implements IDispatcher {
	protected CallbackListener<Bundle, Bundle> listener;
	protected HashMap<Commands, IDispatcher> dispatcherMap;
	protected Context context;

	public Dispatcher() {

	}

	/**
	 * 注册上下文、回调处理器及分发器表
	 * 
	 * @param context
	 * @param privateDir
	 * @param listener
	 * @param dispatcherMap
	 */
	@Override
	public void register(Context context, String privateDir, CallbackListener<Bundle, Bundle> listener,
			HashMap<Commands, IDispatcher> dispatcherMap) {
		this.context = context;
		this.listener = listener;
		this.dispatcherMap = dispatcherMap;
	}

	@Override
	public abstract Bundle invoke(Commands command, Bundle data, Activity activity, SDKCallbackListener listener);

	@Override
	public IDispatcher getDispatcher(Commands cmds) {
		// Lets one dispatcher reach another through the shared table. It throws
		// NullPointerException if register has not yet set the map, and returns null for a command
		// with no entry.
		return dispatcherMap.get(cmds);
	}

	/**
	 * 获取消息回调处理器
	 * 
	 * @return 消息回调处理器
	 */
	@Override
	public CallbackListener<Bundle, Bundle> getCallbackListener() {
		return this.listener;
	}

	@Override
	public Context getContext() {
		return this.context;
	}
}
