/*
 * Defines 30000 ms socket and request timeout constants. It also provides a POST helper that can
 * be built with or without a Context, whose requestByHttpPost takes a URL and a parameter map and
 * returns a boolean.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;

import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class ApacheHttpUtils {

    /**HTTP请求相应超时*/
    public static final int SO_TIMEOUT = 30000;//Socket超时
    /**HTTP请求超时*/
    public static final int REQUEST_TIMEOUT = 30000;//请求超时
    private HttpPost post;
    private HttpClient client;
    
    
    public ApacheHttpUtils(Context context){
    }
    
    public ApacheHttpUtils(){
        
    }
    
    public boolean requestByHttpPost(String httpUrl,HashMap<String, Object> params){
        return false;
    }
    
    public void disconnectRequest(){
        
    }
}
