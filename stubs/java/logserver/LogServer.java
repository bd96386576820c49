package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of the pay SDK's log server (Prefs.LOG_SERVER), which can't be had:
 * an HTTP server on this machine's loopback that answers every POST with 200 "ok" and keeps each
 * body it received. Point the pay SDK at it with the system property
 * cn.uc.paysdk.log.server = url(). Runs on the JDK's own HTTP server, so only on a JVM host.
 */
public class LogServer {

    private final HttpServer mServer;
    private final List<byte[]> mReceived = new ArrayList<byte[]>();

    public LogServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                synchronized (mReceived) {
                    mReceived.add(body.toByteArray());
                    mReceived.notifyAll();
                }
                byte[] answer = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        mServer.start();
    }

    /** The address to post logs to. */
    public String url() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/psdk/logv3.htm";
    }

    /** Waits up to timeoutMillis until at least count bodies have arrived; returns those received. */
    public List<byte[]> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (mReceived) {
            while (mReceived.size() < count && System.currentTimeMillis() < end) {
                mReceived.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<byte[]>(mReceived);
        }
    }

    public void stop() {
        mServer.stop(0);
    }
}
