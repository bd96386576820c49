/*
 * Contract for a dynamic module: register gives it the context, a private directory, a Bundle
 * callback and a map from command to dispatcher, which getDispatcher looks up; invoke runs one
 * command.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.listener.CallbackListener;

import java.util.HashMap;

/**
 * 动态模块的入口分发器
 */
public interface IDispatcher {

	void register(Context context, String privateDir, CallbackListener<Bundle, Bundle> listener,
			HashMap<Commands, IDispatcher> dispatcherMap);

	Bundle invoke(Commands command, Bundle data, Activity activity, SDKCallbackListener listener);

	IDispatcher getDispatcher(Commands cmds);

	CallbackListener<Bundle, Bundle> getCallbackListener();

	Context getContext();
}
