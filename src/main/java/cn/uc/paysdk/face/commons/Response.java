/*
 * Mutable result holder delivered through SDKCallbackListener.onSuccessful; both fields stay null
 * until their setters are called.
 */
package cn.uc.paysdk.face.commons;

/**
 * 支付SDK的成功结果：message为附带对象，data为结果数据(JSON字符串)
 */
public class Response {

	private Object message;
	private String data;

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
