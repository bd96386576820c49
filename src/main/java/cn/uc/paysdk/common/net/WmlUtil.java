/*
 * Pulls a redirect address out of a WML page returned by an HTTP request. getWmlRedirectURL
 * requires a 200 status and a Content-Type header containing WML_CONTENT_TYPE, then passes the
 * body to parseGameRedirectUrl. That method uses a regular expression to extract the href of an
 * onenterforward go element. Both return an empty string, never null, when nothing qualifies.
 */
package cn.uc.paysdk.common.net;

import android.util.Log;

import com.ali.fixHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class WmlUtil {

    private static final String WML_CONTENT_TYPE = "";
    private static final String HTTP_CONTENT_TYPE = "Content-Type";

    static {
        fixHelper.fixfunc(new int[]{2060, 1});
    }

    public static String getWmlRedirectURL(String body, HttpResponse response, String url) {
        String redirectURL = "";
        //1获取请求返回码
        int statusCode = response.getStatusLine().getStatusCode();
        // Any other status, redirects included, leaves the result empty.
        if (statusCode == HttpStatus.SC_OK) {
            //2获取请求返回的header
            Header contentTypeHeader = response.getFirstHeader(HTTP_CONTENT_TYPE);
            if (contentTypeHeader != null) {
                String values = contentTypeHeader.getValue();
                //3检查header是否为wml
                if (values.indexOf(WML_CONTENT_TYPE) > -1) {
                    Log.d("getWmlRedirectURL", "wml content type");
                    // 4返回重新解析的url
                    redirectURL = parseGameRedirectUrl(body);
                    Log.d("getWmlRedirectURL", "wml redirect url:" + redirectURL);
                }
            }
        }
        return redirectURL;
    }

    /**
     * 从响应内容中获取wml页面重定向地址，正则匹配
     */
    public static String parseGameRedirectUrl(String content) {
        String url = "";
        //页面特点
        //<onevent type="onenterforward">
        //<go href="..."></go></onevent>
        Pattern p = Pattern.compile("<onevent\\stype=\\\"onenterforward\\\">\r\n<go\\shref=\\\"(.*)\\\"><\\/go><\\/onevent>");
        // The pattern needs a CRLF between the two tags, and the greedy group runs to the last
        // quote followed by the closing tags on that line.
        Matcher m = p.matcher(content);
        //取重定向地址
        if (m.find() && m.groupCount() >= 1) {
            String temp_url = m.group(1);
            temp_url = temp_url.replace("", "&");
            //判断是否是一个正确的http地址
            if (temp_url.startsWith("http://") || temp_url.startsWith("https://")) {
                url = temp_url;
            }

        }
        return url;
    }
}
