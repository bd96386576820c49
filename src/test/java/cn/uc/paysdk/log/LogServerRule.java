package cn.uc.paysdk.log;

import logserver.LogServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Points the pay SDK's log uploads at a LogServer on this machine for one test. Afterwards the
 * setting goes back, and the posts already on their way finish before the server stops.
 */
public class LogServerRule extends ExternalResource {

    private LogServer server;
    private String previous;

    @Override
    protected void before() throws Exception {
        server = new LogServer();
        previous = System.getProperty(LogConfig.LOG_SERVER_PROPERTY);
        System.setProperty(LogConfig.LOG_SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty(LogConfig.LOG_SERVER_PROPERTY);
        } else {
            System.setProperty(LogConfig.LOG_SERVER_PROPERTY, previous);
        }
        try {
            drain(LogContext.NETWORK_EXECUTOR);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            server.stop();
        }
    }

    /**
     * Waits until each executor in turn has run the work handed to it so far.
     */
    public static void drain(Executor... executors) throws InterruptedException {
        for (Executor executor : executors) {
            final CountDownLatch done = new CountDownLatch(1);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("executor still busy after 20 s");
            }
        }
    }

    public LogServer server() {
        return server;
    }
}
