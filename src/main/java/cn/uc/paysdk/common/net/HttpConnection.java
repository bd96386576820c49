/*
 * Builds Apache HttpClient instances for the SDK and picks their timeouts from the current access
 * point. buildDefalutHttpClient registers plain HTTP on port 80 and lets SSLUtils register HTTPS.
 * It then applies the user agent, adds a proxy when APNUtil asks for one, and adds a response
 * interceptor that wraps gzip-encoded bodies in a decompressing entity. getTIMEOUT is shared with
 * HttpURLConnectionWrapper, so both request paths use the same 15- or 40-second limit.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;

import cn.uc.paysdk.common.dns.UCDNSLog;
import cn.uc.paysdk.common.utils.APNUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class HttpConnection {
    private static final String CLASS_NAME = "HttpConnection";
    
    private static final String CHARSET_UTF8 = "UTF-8";    
    
    private static final String HEADER_HOST = "Host";    
    
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    /**
     * Also serves as the encoding name matched in Content-Encoding by the response interceptor.
     */
    private static final String ACCEPT_ENCODING_GZIP = "gzip";

    private static final String CONTENT_TYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded"; 
    
    /**
     * Connect and read timeout in milliseconds when no access-point proxy is needed.
     */
    private static final int TIMEOUT = 15000;
    /**cmwap链接超时时间*/
    private static final int TIMEOUT_CMWAP = 40000;
    
    private Context mContext = null;
    private int mRespCode;
    private String mUserAgent;
    
    private HttpClient mHttpClient;
    private boolean mIsCancel;
    private HttpURLConnectionWrapper mHttpURLConn;
    
 
    public HttpConnection(Context context)
    {
        
    }
    

    private byte[] getBodyStrByPost(String urlStr, String requestBody, Map<String, String> headerMap)
            throws ClientProtocolException, IOException 
    {
        return null;
    }
    
    private byte[] getBodyByHttpClientPost(String urlStr, String requestBody, Map<String, String> headerMap)
            throws ClientProtocolException, IOException, NullPointerException
    {

        return null;
    }
        
    /**
     * Returns the stored status code, which is 0 until it is assigned.
     */
    public int getRespCode() {
        return mRespCode;
    }

    private byte[] getBodyStrByPostHttpClient(String urlStr, String requestBody, Map<String, String> headerMap) 
                        throws ClientProtocolException, IOException
    {

        return null;
    }

    public byte[] getBodyStrByPostEx(final String postUrlStr, final Map<String, String> requestPropertyMap, UCDNSLog logDNS) 
            throws ClientProtocolException, IOException
    {
        return null;

    }
    
    /**
     * userAgent must not be null, because length() is called on it; an empty string leaves the
     * library's default user agent in place.
     */
    protected static DefaultHttpClient buildDefalutHttpClient(Context context, String userAgent)
    {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only "http" is registered here; "https" is added by SSLUtils.setCertificate below. If
        // that call fails, it prints the exception and https URLs cannot be routed.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        // and then however you create your connection manager, I use ThreadSafeClientConnManager
        HttpParams httpParams = new BasicHttpParams();
        // httpParams is the same object later passed to the client, so the user agent and timeouts
        // set after this line still reach each request.
        ClientConnectionManager connMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);        
        
        if (userAgent.length() > 0) {
            httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        }
        
        //默认连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, HttpConnection.getTIMEOUT(context));
        // The same value serves as both connect and read timeout: 40000 ms behind a required
        // proxy, otherwise 15000 ms.
        HttpConnectionParams.setSoTimeout(httpParams, HttpConnection.getTIMEOUT(context));
        
        DefaultHttpClient httpClient = new DefaultHttpClient(connMgr, httpParams);
        
        // Registers HTTPS into the same schemeRegistry the connection manager already holds. This
        // must happen before the first request.
        SSLUtils.setCertificate(context, schemeRegistry, httpClient); 
        
        checkAndSettingProxy(httpClient, context);
        
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            }
        });

        // Entities are left alone when they are null, as in a response with no body, or not
        // gzip-encoded. The match ignores case, so "GZIP" also counts.
        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                final HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return;
                }
                final Header contentEncoding = entity.getContentEncoding();
                if (contentEncoding != null) {
                    // Returns after the first gzip element, so the body is wrapped only once even
                    // if gzip is listed twice.
                    for (HeaderElement element : contentEncoding.getElements()) {
                        if (element.getName().equalsIgnoreCase(ACCEPT_ENCODING_GZIP)) {
                            response.setEntity(new GzipDecompressingEntity(response.getEntity()));
                            return;
                        }
                    }
                }
            }
        });


        return httpClient;
    }


    /**
     * A proxy is set only when APNUtil reports that one is needed and also returns a non-null
     * proxy IP; the port comes from APNUtil too.
     */
    private static void checkAndSettingProxy(DefaultHttpClient httpClient, Context ctx){
        if(APNUtil.needSetProxy(ctx)){
            String proxy = APNUtil.getApnProxyIP(ctx);
            if(proxy != null) {
                HttpHost proxyhost = new  HttpHost(proxy,APNUtil.getApnPortInt(ctx));
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,proxyhost);
            }
        }
    }
  
    /**
     * Each getContent call wraps the inner stream in a new GZIPInputStream, so callers read
     * decompressed bytes.
     */
    private static class GzipDecompressingEntity extends HttpEntityWrapper {

        public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {

            // the wrapped entity's getContent() decides about repeatability
            final InputStream wrappedin = wrappedEntity.getContent();

            // The GZIPInputStream constructor reads the gzip header right away, so a body that is
            // not really gzip fails here with an IOException.
            return new GZIPInputStream(wrappedin);
        }

        @Override
        public long getContentLength() {
            // The header's length counts compressed bytes and the decompressed size is unknown, so
            // -1 tells readers to read to the end of the stream.
            return -1;
        }

    }
    
    /**
     * For example, on an access point that needs a proxy this returns 40000; otherwise it returns
     * 15000.
     */
    public static int getTIMEOUT(Context context) {  
    	if(APNUtil.needSetProxy(context)){
    		return TIMEOUT_CMWAP;
    	}
    	return TIMEOUT;
    }  
}
