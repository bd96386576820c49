/*
 * Defines the field keys, status values and numeric error codes of a payment result, and builds
 * the JSON reply text from them.
 */
package cn.uc.paysdk.face.commons;

import org.json.JSONObject;

/**
 * 支付结果数据
 * 
 */
public class PayResponse{
	
	public static final String PAY_EMPTY_DATA = "{}";
	
	public static final String PAY_STATUS_SUCCESS = "ok";
	
	public static final String PAY_STATUS_ERROR = "error";
	
	public static final String CP_ORDER_ID = "CP_ORDER_ID";
	
	public static final String ORDER_STATUS = "ORDER_STATUS";
	
	public static final String ORDER_FINISH_TIME = "ORDER_FINISH_TIME";
	
	public static final String PAY_TYPE = "PAY_TYPE";
	
	public static final String ATTACH_INFO = "ATTACH_INFO";
	
	public static final String EXT_INFO = "EXT_INFO";
	
	public static final String TRADE_ID = "TRADE_ID";
	
	public static final String PAY_MONEY = "PAY_MONEY";
	
	public static final String PRO_TYPE = "PRO_TYPE";
	
	public static final String PRO_NAME = "PRO_NAME";
	
	public static final int ERROR_CODE_PARAMS_INVALID = 1000;
	
	public static final int ERROR_CODE_UNAUTHRIZE = 1001;
	
	public static final int ERROR_CODE_AUTHRIZE_ERROR = 1002;
	
	public static final int ERROR_CODE_PRODUCT_ID_INVALID = 1003;

	/**
	 * Builds a JSON object with status, errorCode, errorMsg and data, and returns its text. data
	 * goes in as a string, so a JSON payload such as PAY_EMPTY_DATA appears quoted, not nested.
	 * With org.json, a null errorMsg or data leaves that key out. The method declares Exception
	 * because JSONObject.put can throw JSONException.
	 */
	public static String formatResponseData(String status,int errorCode,String errorMsg,String data)throws Exception{
		JSONObject response = new JSONObject();
		response.put("status", status);
		response.put("errorCode", errorCode);
		response.put("errorMsg", errorMsg);
		response.put("data", data);
		return response.toString();
	}

}
