/*
 * A lazily created singleton that initCore binds to the current activity before each init
 * dispatch. Both callback overloads return null for every type, so it stores a context and handles
 * nothing.
 */
package cn.uc.paysdk;

import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.face.listener.CallbackListener;

/**
 * @see CallbackListener
 * 
 */
public class SdkListener implements CallbackListener<Object, Object> {

    private static SdkListener _sdklistener = null;

    private Context context;
    
    /**
     * 产生当前实例的单例方法
     * @return 类<code>SdkListener</code>的实例化对象
     */
    public static SdkListener getSdkListener() {
        // Not synchronized: the first call creates the instance and later calls reuse it.
        if(_sdklistener == null) {
            _sdklistener = new SdkListener();
        }
        return _sdklistener;
    }
    

    /**
     * Replaces the stored context on each call and returns this for chaining.
     */
    public SdkListener init(Context context) {
        this.context = context;
        return this;
    }

	/**
	 * 通用回调接口，目前没有需要处理的回调类型
	 */
    @Override
	public Object callback(int callbackType, Object data) {
		return null;
	}

    /**
     * Bundle形式的回调接口，目前没有需要处理的回调类型
     */
	public Bundle callback(int callbackType, Bundle bundle) {
		return null;
	}

}
