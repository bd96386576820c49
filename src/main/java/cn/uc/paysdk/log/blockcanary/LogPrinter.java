/*
 * Detects main-thread stalls by parsing the lines the main Looper prints around each dispatch. A
 * start line records the time and starts a StackInfoCatcher on the main thread. The matching
 * finish line stops it, and if the dispatch took more than 3000 ms, notifyBlockEvent broadcasts
 * the start and finish times and logs the stall with the captured stack through Logger.b. stop
 * detaches message logging from the main looper.
 */
package cn.uc.paysdk.log.blockcanary;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Printer;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.Logger;

import com.ali.fixHelper;

public class LogPrinter implements Printer {

    private static final int START = 0;
    private static final int FINISH = 1;
    private static final int UNKONW = 2;
    private Context mContext;
    private static final String START_TAG = ">>>>> Dispatching to";
    private static final String FINISH_TAG = "<<<<< Finished to";
    private static final String TAG = "LogPrinter";
    public static final long mBlockThresholdMillis = 3000;
    private long mStartTimeMillis;
    public static final String ACTION_BLOCK = "com.ninegame.apmsdk.log.blockcanary";
    public static final String EXTRA_START_TIME = "block_happen_time";
    public static final String EXTRA_FINISH_TIME = "block_finish_time";
    private StackInfoCatcher mStackInfoCatcher;

    static {
        // 绑定本类native方法的实现
        fixHelper.fixfunc(new int[]{2113, 2114, 2115, 2116, 2117, 2118});
    }

    public LogPrinter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void println(String message) {
        switch (eventDiapatchStat(message)) {
            case START:
                mStartTimeMillis = System.currentTimeMillis();
                if (mStackInfoCatcher == null) {
                    // The catcher is created once and reused, with 4/5 of the threshold, 3000 * 4
                    // / 5 = 2400 ms, as its second argument.
                    mStackInfoCatcher = new StackInfoCatcher(Looper.getMainLooper().getThread(),
                            mBlockThresholdMillis * 4 / 5);
                }
                mStackInfoCatcher.start();
                break;
            case FINISH:
                // A dispatch that began before this printer was installed has no start time.
                if (mStackInfoCatcher == null) {
                    break;
                }
                long finishTime = System.currentTimeMillis();
                mStackInfoCatcher.stop();
                // Only dispatches longer than the threshold are reported, and shorter ones just
                // stop the catcher.
                if (isBlock(finishTime)) {
                    notifyBlockEvent(mStartTimeMillis, finishTime);
                }
                break;
            default:
                break;
        }
    }


    /***
     * 卡顿检测方法：广播卡顿的起止时间，并记录带主线程堆栈的ANR日志
     *
     */
    private void notifyBlockEvent(long startTime, long finishTime) {
        Intent intent = new Intent(ACTION_BLOCK);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_FINISH_TIME, finishTime);
        mContext.sendBroadcast(intent);
        StackTraceInfo info = mStackInfoCatcher.getStackTraceInfo();
        // A null stack info gives an empty message, and the stall log always asks for immediate
        // sending.
        Logger.b(TAG, finishTime - startTime, info == null ? "" : info.mLog, true, CommonVars.GAME_ID);
    }

    /***
     * 检测卡顿用的
     *
     */
    private boolean isBlock(long finishTime) {
        // The comparison is strict: a start at 1000 and a finish at 4000 gives 3000, which is not
        // a block, while a finish at 4001 is.
        return finishTime - mStartTimeMillis > mBlockThresholdMillis;
    }

    /***
     * 卡顿检测用的方法
     *
     */
    private int eventDiapatchStat(String message) {
        // A null message throws NullPointerException.
        if (message.startsWith(START_TAG)) {
            return START;
        }

        // Any line matching neither tag returns UNKONW, which println ignores.
        return message.startsWith(FINISH_TAG)?FINISH:UNKONW;
    }

    /**
     * Clears whatever printer the main looper has, then stops the catcher if one was created.
     */
    public void stop() {
        Looper.getMainLooper().setMessageLogging(null);
        if (mStackInfoCatcher != null) {
            mStackInfoCatcher.stop();
        }
    }
}
