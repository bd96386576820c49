package cn.uc.paysdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

@RunWith(RobolectricTestRunner.class)
public class SSLUtilsTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * A socket tunnelled to a server whose certificate names localhost is checked against the host
     * asked for.
     */
    @Test
    public void layeredSocketChecksTheHostName() throws Exception {
        File keys = new File(folder.getRoot(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "secret")
                .start();
        assertEquals(0, keytool.waitFor());
        KeyStore serverKeys = KeyStore.getInstance("PKCS12");
        serverKeys.load(new FileInputStream(keys), "secret".toCharArray());
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("server", serverKeys.getCertificate("server"));

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(serverKeys, "secret".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        final SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (true) {
                try {
                    SSLSocket accepted = (SSLSocket) server.accept();
                    try {
                        accepted.startHandshake();
                    } catch (Exception handshakeFailed) {
                    }
                } catch (Exception closed) {
                    return;
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
        try {
            SSLUtils.MySSLSocketFactory factory = new SSLUtils.MySSLSocketFactory(trusted);
            Socket tunnel = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            factory.createSocket(tunnel, "localhost", 443, true).close();

            tunnel = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            try {
                factory.createSocket(tunnel, "pay.example.com", 443, true);
                fail("certificate for localhost accepted for pay.example.com");
            } catch (SSLException expected) {
            }
        } finally {
            server.close();
        }
    }
}
