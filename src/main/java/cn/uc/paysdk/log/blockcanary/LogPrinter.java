package cn.uc.paysdk.log.blockcanary;

import android.content.Context;
import android.util.Printer;

import com.ali.fixHelper;

/**
 * Receives Looper message logging. Android prints ">>>>> Dispatching to" before each message and
 * "<<<<< Finished to" after it.
 */
public class LogPrinter implements Printer {

    private static final int START = 0;
    private static final int FINISH = 1;
    private static final int UNKONW = 2;
    private Context mContext;
    private static final String START_TAG = ">>>>> Dispatching to";
    private static final String FINISH_TAG = "<<<<< Finished to";
    private static final String TAG = "LogPrinter";
    /**
     * Dispatch time in milliseconds (3000 = 3 s) used as the block threshold.
     */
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
    public native void println(String message);


    /***
     * 卡顿检测方法
     *
     */
    private native void notifyBlockEvent(long startTime, long finishTime);

    /***
     * 检测卡顿用的
     *
     */
    private native boolean isBlock(long finishTime);

    /***
     * 卡顿检测用的方法
     *
     */
    private int eventDiapatchStat(String message) {
        // Returns 0, 1 or 2, matching START, FINISH and UNKONW. A null message throws
        // NullPointerException.
        if (message.startsWith(">>>>> Dispatching to")) {
            return 0;
        }

        return message.startsWith("<<<<< Finished to")?1:2;
    }

    public native void stop();
}
