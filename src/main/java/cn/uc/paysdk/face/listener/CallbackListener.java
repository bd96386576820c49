/*
 * Callback selected by an int type that returns a value to its caller.
 */
package cn.uc.paysdk.face.listener;

/**
 * 通用回调接口
 *
 * @param <R> 返回值类型
 * @param <T> 回调数据类型
 */
public interface CallbackListener<R, T> {

	R callback(int callbackType, T data);
}
