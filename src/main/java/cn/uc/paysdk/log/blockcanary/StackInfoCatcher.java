/*
 * Catches where a watched thread is stuck during a long dispatch. start schedules one stack sample
 * on a shared daemon scheduler after the delay, stop cancels it, and getStackTraceInfo reads
 * whatever the sample stored. Calls go start, stop, then read, and each new start clears the
 * previous result. If the dispatch ends before the delay, the sample never runs and the result
 * stays null.
 */
package cn.uc.paysdk.log.blockcanary;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 主线程堆栈采集：一次消息分发开始后，若过了采集延迟仍未结束，从采集线程取下主线程当时的堆栈。
 */
public class StackInfoCatcher {

    /**
     * Every main-looper dispatch schedules a sample and cancels it when the dispatch ends, so
     * cancelled samples leave the queue at once instead of waiting out their delay.
     */
    private static final ScheduledThreadPoolExecutor SAMPLER = new ScheduledThreadPoolExecutor(1,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "StackInfoCatcher");
                    // Daemon, so the sampler thread does not keep the JVM from exiting.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        SAMPLER.setRemoveOnCancelPolicy(true);
    }

    private final Thread mThread;
    private final long mDelayMillis;
    private ScheduledFuture<?> mSample;
    /**
     * volatile because the sample thread writes it and the dispatching thread reads it.
     */
    private volatile StackTraceInfo mStackTraceInfo;

    /**
     * @param thread      被采集的线程
     * @param delayMillis 分发开始后多久采集
     */
    public StackInfoCatcher(Thread thread, long delayMillis) {
        mThread = thread;
        mDelayMillis = delayMillis;
    }

    /**
     * 分发开始：清掉上次的堆栈并安排采集
     */
    public void start() {
        mStackTraceInfo = null;
        mSample = SAMPLER.schedule(new Runnable() {
            @Override
            public void run() {
                // Same layout as a printed Java stack: a line with the thread name, then one
                // tab-indented "at" line per frame.
                StringBuilder log = new StringBuilder(mThread.getName()).append('\n');
                for (StackTraceElement element : mThread.getStackTrace()) {
                    log.append("\tat ").append(element).append('\n');
                }
                StackTraceInfo info = new StackTraceInfo();
                info.mLog = log.toString();
                // The time of sampling, about delayMillis after start, not the time the dispatch
                // began.
                info.mTime = System.currentTimeMillis();
                mStackTraceInfo = info;
            }
        }, mDelayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 分发结束：取消未执行的采集
     */
    public void stop() {
        if (mSample != null) {
            // false lets a sample that has already begun finish, so it may still store its result
            // after stop returns.
            mSample.cancel(false);
        }
    }

    /**
     * @return 本次分发中采到的堆栈，未采到为null
     */
    public StackTraceInfo getStackTraceInfo() {
        return mStackTraceInfo;
    }
}
