/*
 * Sends a byte-array POST over HttpURLConnection and returns the response body. It returns null
 * when the request is cancelled or the status is not 200. Timeouts come from
 * HttpConnection.getTIMEOUT, HTTPS connections get their socket factory from SSLUtils before
 * connecting, and the last status code stays readable through getHttpRespCode.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;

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
        disableConnectionReuseIfNecessary();
        HttpURLConnection conn = (HttpURLConnection) new URL(postUrlStr).openConnection();
        if (conn instanceof HttpsURLConnection) {
            // The factory must be set before any I/O starts the handshake. SSLUtils catches its
            // own errors, so a failure leaves the default factory in place.
            SSLUtils.setCertificate(context, (HttpsURLConnection) conn);
        }
        try {
            int timeout = HttpConnection.getTIMEOUT(context);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("User-Agent", UserAgentUtils.getSimpleUserAgent());
            // postData must be non-null. The body is streamed with this exact length, so the
            // single write below must send exactly postData.length bytes.
            conn.setFixedLengthStreamingMode(postData.length);
            OutputStream out = conn.getOutputStream();
            out.write(postData);
            out.close();
            // This sends the request and reads the status line; network failures throw IOException
            // here. The code is kept even when null is returned, so a 404 gives null while
            // getHttpRespCode reports 404.
            mHttpRespCode = conn.getResponseCode();
            if (mIsCancel || mHttpRespCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The cancel flag is checked before each read of up to 4096 bytes, so a cancel during
            // the download discards what was read.
            while (!mIsCancel && (count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return mIsCancel ? null : body.toByteArray();
        } finally {
            // Runs on every exit, including exceptions and early null returns.
            conn.disconnect();
        }
    }
    
    public int getHttpRespCode() {
        return mHttpRespCode;
    }
    
    private void disableConnectionReuseIfNecessary() {
    }
    
}
