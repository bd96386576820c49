/*
 * Sets up TLS for both HTTP stacks. hnv hands all four host-name checks to Apache's
 * browser-compatible verifier. The first setCertificate registers an https scheme on port 443
 * through MySSLSocketFactory, which accepts a server chain if the system trust store accepts it,
 * or failing that the key store it was built with. The second gives an HttpsURLConnection a TLS
 * socket factory. Both forms print and swallow any exception, which leaves the scheme unregistered
 * or the connection's factory unchanged.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class SSLUtils {
    /**
     * The browser-compatible rule lets a wildcard cover nested subdomains, so "*.example.com"
     * accepts both "a.example.com" and "a.b.example.com".
     */
    private static X509HostnameVerifier hnv = new X509HostnameVerifier() {
        
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
        }
        
        @Override
        public void verify(String host, SSLSocket ssl) throws IOException {
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
        }
        
        @Override
        public void verify(String host, X509Certificate cert) throws SSLException {
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
        }
        
        @Override
        public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
        }
    };

	public static void setCertificate(Context ctx, SchemeRegistry schemeRegistry, DefaultHttpClient httpClient) {
		try {
			KeyStore trustStore;
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) creates an empty key store, so the store handed to
			// MySSLSocketFactory holds no certificates of its own.
			trustStore.load(null, null);
			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			// The verifier is set before the scheme is registered, so every https socket made
			// through this registry uses hnv.
			sf.setHostnameVerifier(hnv);
			// Goes into the registry the client's connection manager already uses, which makes
			// https usable on that client.
			schemeRegistry.register(new Scheme("https", sf, 443)); 
		} catch (Exception e) {   
			e.printStackTrace();
		}
	}

	/**
	 * On any failure the exception is printed and the connection keeps the socket factory it
	 * already had.
	 */
	public static void setCertificate(Context ctx, HttpsURLConnection conn) {
		try {   
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());   
			tmf.init(trustStore);   

			SSLContext sslContext = SSLContext.getInstance("TLS");
			// With null key managers no client certificate is offered; null for the random source
			// selects the default.
			sslContext.init(null, tmf.getTrustManagers(), null);
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {   
			e.printStackTrace();
		}
	}

	/**
     * 基于自有 SSLContext 创建连接的 SSLSocketFactory
     */
    static class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Built in the constructor; every socket this factory makes comes from this context, not
         * from the parent's.
         */
        SSLContext sslContext;
        
        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            final TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store, which is
            // the "system" side of the check.
            defaultFactory.init((KeyStore) null);
            final TrustManagerFactory localFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            localFactory.init(truststore);
            // 先用系统证书校验，失败时再用传入的证书库校验
            TrustManager trustManager = new X509TrustManager() {
                // Takes the first manager from each factory; for the default algorithm this is an
                // X509TrustManager, and the cast relies on that.
                private X509TrustManager defaultTrustManager = (X509TrustManager) defaultFactory.getTrustManagers()[0];
                private X509TrustManager localTrustManager = (X509TrustManager) localFactory.getTrustManagers()[0];
                
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Client chains are checked against the system store only; the local store is
                    // not consulted.
                    defaultTrustManager.checkClientTrusted(chain, authType);
                }
                
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Only a CertificateException moves on to the local store. If the local store
                    // also rejects the chain, its exception is thrown and the system's reason is
                    // lost.
                    try {
                        defaultTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        localTrustManager.checkServerTrusted(chain, authType);
                    }
                }
                
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Only the system's issuers are advertised; issuers in the local store are not
                    // listed.
                    return defaultTrustManager.getAcceptedIssuers();
                }
            };
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
        }
        
        @Override
        public Socket createSocket() throws IOException {

            // Returns an unconnected socket; the parent's connectSocket connects it and runs the
            // host-name check.
            return sslContext.getSocketFactory().createSocket();
        }
        
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
                UnknownHostException {

            // The layered form wraps an existing socket, such as one tunnelled through a proxy. Its
            // host name is checked as the parent's layered form does.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            // A mismatch throws here, before the socket is returned to the caller.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }
    }
}
