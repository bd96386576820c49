package cn.uc.paysdk.log;

import com.ali.fixHelper;

/**
 * Runnable bound to one Logger; all its work is in the native run.
 */
class PendingEventTask implements Runnable {
    Logger logger;

    static {
        // 绑定本类native方法的实现
        fixHelper.fixfunc(new int[]{1670, 1671});
    }

    PendingEventTask(Logger logger) {
        this.logger = logger;
    }

    @Override
    public native void run();
}
