/*
 * Adapts any X509HostnameVerifier to Apache's AbstractVerifier by handing the certificate-name
 * check to the wrapped verifier. The inherited verify forms pull the names from the socket or
 * certificate and end in this method.
 */
package cn.uc.paysdk.common.net;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class HostVerifier extends AbstractVerifier {
    private X509HostnameVerifier delegate;
    
    public HostVerifier(X509HostnameVerifier x509HostnameVerifier) {
        this.delegate = x509HostnameVerifier;
    }
    
    public DefaultHttpClient getTolerantClient() {
        return null;
    }
    
    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        // Exceptions from the delegate propagate unchanged, so a rejected name fails the check.
        delegate.verify(host, cns, subjectAlts);
    }
}
