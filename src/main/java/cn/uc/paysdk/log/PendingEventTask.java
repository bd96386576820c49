package cn.uc.paysdk.log;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable bound to one Logger; writes out the events logged before the logger was inited.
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
    public void run() {
        List<LogEvent> events;
        synchronized (logger) {
            List<LogEvent> pending = Logger.getPendingEvents(logger);
            if (pending == null) {
                return;
            }
            events = new ArrayList<LogEvent>(pending);
            pending.clear();
        }
        for (LogEvent event : events) {
            logger.logSingleEvent(event);
        }
    }
}
