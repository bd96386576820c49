package cn.uc.paysdk.common.net;

import android.content.Context;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Holds a cancel flag and the last HTTP response code. getHttpRespCode returns 0 until a code has
 * been recorded.
 */
public class HttpURLConnectionWrapper {
    
    /**标记是否连接是否被取消*/
    private boolean mIsCancel;
    
    /**记录网络返回码*/
    private int mHttpRespCode;
    
    /**
     * 使用 HttpURLConnection
     * @param context
     * @param postUrlStr
     * @param postData
     * @return
     * @throws java.io.IOException 
     * @throws ClientProtocolException 
     */
    public byte[] getBodyStrByPostHttpUrlConnection(
            Context context, String postUrlStr, byte[] postData) throws ClientProtocolException, IOException {
        return null;
    }
    
    public int getHttpRespCode() {
        return mHttpRespCode;
    }
    
    private void disableConnectionReuseIfNecessary() {
    }
    
}
