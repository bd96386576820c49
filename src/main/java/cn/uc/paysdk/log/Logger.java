/*
 * Routes log calls through one shared Logger instance to per-type formatters and appenders. Each
 * static entry point fixes a level and type, then calls log or logSync. Before init, both add a
 * LogEvent to a pending list under the instance lock. After init, log posts a LogTask to a
 * single-thread executor, while logSync writes on the caller's thread. doInit sets up the context,
 * formatters, appenders and history-file handling, installs the main-looper block detector, then
 * sets mInited and queues a PendingEventTask that writes the buffered events.
 */
package cn.uc.paysdk.log;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.StorageUtil;
import cn.uc.paysdk.log.blockcanary.LogPrinter;
import cn.uc.paysdk.log.impl.ANRLogFormatter;
import cn.uc.paysdk.log.impl.ActionLogFormatter;
import cn.uc.paysdk.log.impl.FatalLogFormatter;
import cn.uc.paysdk.log.impl.FixLifeTimeFilter;
import cn.uc.paysdk.log.impl.HistoryLogFileFilter;
import cn.uc.paysdk.log.impl.MarkLogFormatter;
import cn.uc.paysdk.log.impl.SerialLogFileUploader;
import cn.uc.paysdk.log.impl.SystemLogFormatter;

import com.ali.fixHelper;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 日志Java代理。
 */
public class Logger {

    public static final String JAVA_TAG = "JAVA";
    public static final String JNI_TAG = "JNI";
    /**
     * MARK is the tag on every mark log, and the other four values go into the status field to
     * tell end, error, fail and success apart.
     */
    private static final String MARK = "mark";
    private static final String MARK_END = "end";
    private static final String MARK_ERROR = "error";
    private static final String MARK_FAILED = "fail";
    private static final String MARK_SUCCESS = "success";
    /**
     * 默认错误代码
     */
    private static final int DEFAULT_CODE = -1;
    /**
     * A single-thread executor runs LogTasks one at a time in posting order, and setLogExecutor
     * can replace it with any Executor.
     */
    private static Executor sLogExecutor;

    /**
     * Records, for each init key, whether doInit finished without throwing: true makes later inits
     * with that key return at once, and false lets the next call retry.
     */
    private static Map<String, Boolean> sInitMethodMap = null;
    /**
     * 该代理的实例
     */
    private static Logger sInstance;

    static {
        // 绑定本类native方法的实现，须在创建实例之前
        fixHelper.fixfunc(new int[]{2037, 2038, 2039, 2040, 2041, 2042, 2043});
        //初始化
        sInstance = new Logger();
        // This is a concurrent map because init takes no lock.
        sInitMethodMap = new ConcurrentHashMap<String, Boolean>();
        sLogExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Set by doInit and null before it, so prepare, lifeTimeFilter and flush's file work all
     * depend on init having completed.
     */
    private LogContext mContext;
    private LogFormatterProvider mLogFormatterProvider;

    /**
     * 处理Logger的appender
     */
    private LogAppenderProvider mLogAppenderProvider;

    /**
     * Holds events logged before init, created lazily by keepPending and copied and cleared by
     * PendingEventTask, always under this instance's lock.
     */
    private List<LogEvent> mPendingEvent;
    private String mInitError;
    /**
     * Written under the instance lock in doInit, and log and logSync read it under the same lock
     * to choose between buffering and writing.
     */
    boolean mInited;

    /**
     * 记录事件日志
     *
     * @param tag     日志标签
     * @param module  模块
     * @param msg     事件描述
     * @param sendNow 是否立即发送
     * @param gameId  日志对应的游戏id
     */
    public static void a(String tag, String module, String msg,
                         boolean sendNow, String gameId) {
        // Code "-1" is the string form of DEFAULT_CODE. Each entry point fixes its own level and
        // type.
        sInstance.log(LogLevel.STAT, LogType.ACTION, tag, module, "-1", msg, null, sendNow, gameId);
    }

    /**
     * 记录事件日志
     *
     * @param tag     日志标签
     * @param module  模块
     * @param msg     事件描述
     * @param detail  日志详细内容
     * @param sendNow 是否立即发送
     * @param gameId  日志对应的游戏id
     */
    public static void logEvent(String tag, String module, String msg,
                         String detail, boolean sendNow, String gameId) {
        sInstance.log(LogLevel.STAT, LogType.ACTION, tag, module, "-1", msg, detail, sendNow, gameId);
    }

    /**
     * 记录流程时间日志
     *
     * @param tag      日志标签
     * @param duration 日志持续时间
     * @param msg      日志描述
     * @param sendNow  是否立即发送
     * @param gameId   日志对应的游戏id
     */
    public static void b(String tag, long duration, String msg,
                         boolean sendNow, String gameId) {
        // Logs a block's duration with empty module and status. LogPrinter calls this with the
        // measured stall time when a main-thread dispatch runs past its threshold.
        sInstance.log(LogLevel.ANR, LogType.ANR, tag, "", "-1", msg, null, sendNow,
                "", duration, gameId);
    }

    /**
     * java调试日志
     */
    public static void d(String tag, String module, String msg) {
        // The game id is read from CommonVars at each call, and debug logs are never sent
        // immediately.
        sInstance.log(LogLevel.DEBUG, LogType.SYSTEM, tag, module, "-1", msg, null,
                false, CommonVars.GAME_ID);
    }

    /**
     * 记录错误日志
     *
     * @param tag     日志标签
     * @param module  模块
     * @param errCode 错误码
     * @param msg     错误描述
     * @param gameId  日志对应的游戏id
     */
    public static void e(String tag, String module, int errCode,
                         String msg, String gameId) {
        // Delegates with sendNow set to false.
        e(tag, module, errCode, msg, false, gameId);
    }

    /**
     * 记录错误日志
     *
     * @param tag     日志标签
     * @param module  模块
     * @param errCode 错误码
     * @param msg     错误描述
     * @param sendNow 是否立即发送
     * @param gameId  日志对应的游戏id
     */
    public static void e(String tag, String module, int errCode,
                         String msg, boolean sendNow, String gameId) {
        // errCode + "" turns the int into its decimal string, so 404 becomes "404", because codes
        // always travel as strings.
        sInstance.log(LogLevel.ERROR, LogType.SYSTEM, tag, module, errCode
                + "", msg, null, sendNow, gameId);
    }

    /**
     * 简单记录错误日志，使用默认错误码。
     *
     * @param tag    日志标签
     * @param module 模块
     * @param msg    错误描述
     * @param gameId 日志对应的游戏id
     */
    public static void e(String tag, String module,
                         String msg, String gameId) {
        // DEFAULT_CODE of -1 becomes the string "-1", the same code the other entry points pass as
        // a literal.
        e(tag, module, DEFAULT_CODE, msg,
                false, gameId);
    }

    /**
     * 记录同步事件日志。
     *
     * @param tag     日志标签
     * @param module  模块
     * @param msg     事件描述
     * @param sendNow 是否立即发送
     * @param gameId  日志对应的游戏id
     */
    public static void f(String tag, String module,
                         String msg, boolean sendNow, String gameId) {
        // Fatal logs go through logSync, so after init the appender's appendSync runs on the
        // calling thread instead of being queued, and before init the event is only buffered.
        sInstance.logSync(LogLevel.FATAL, LogType.FATAL, tag, module, "-1", msg, null, sendNow, "", 0L, gameId);
    }

    public static void i(String tag, String module, String msg) {
        // Info logs use the CommonVars game id at call time and never send immediately.
        sInstance.log(LogLevel.INFO, LogType.SYSTEM, tag, module, "-1", msg, null, false, CommonVars.GAME_ID);

    }

    public static void w(String tag, String module, int errCode,
                         String msg) {
        // Warnings behave like errors but always pass sendNow as false and take the game id from
        // CommonVars.
        sInstance.log(LogLevel.WARN, LogType.SYSTEM, tag, module, errCode
                        + "", msg, null, false, CommonVars.GAME_ID);

    }

    public static void w(String tag, String module, String msg) {
        w(tag, module, DEFAULT_CODE, msg);
    }

    protected Logger() {
    }

    /**
     * Handles three cases by key. An absent key runs doInit, then stores true. A key stored as
     * true returns with no work. A key stored as false is removed and doInit runs again. A
     * Throwable from doInit is printed and stored as false, so it never reaches the caller. A new
     * key runs doInit again on the same instance, rebuilding its context folder name and
     * providers.
     */
    public static void init(String key) {
        try {
            if (sInitMethodMap.containsKey(key)) {
                if (sInitMethodMap.get(key)) {
                    return;
                } else {
                    sInitMethodMap.remove(key);
                }
            }
            sInstance.doInit(key);
            sInitMethodMap.put(key, true);
        } catch (Throwable error) {
            error.printStackTrace();
            sInitMethodMap.put(key, false);
        }
    }

    public static void markEnd(String code, long duration, String msg) {
        // End marks carry no message.
        mark(MARK_END, code, null, duration, msg);
    }
    public static void markError(String code, String msg, String logInfo) {
        mark(MARK_ERROR, code, msg, logInfo);
    }
    public static void markFail(String code, String msg, long duration, String logInfo) {
        mark(MARK_FAILED, code, msg, duration, logInfo);
    }
    public static void markFail(String code, String msg, String logInfo) {
        mark(MARK_FAILED, code, msg, logInfo);
    }
    public static void markSuccess(String code, long duration, String logInfo) {
        mark(MARK_SUCCESS, code, null, duration, logInfo);
    }
    public static void markSuccess(String code, String logInfo) {
        mark(MARK_SUCCESS, code, null, logInfo);
    }
    public static void markSuccess(String code, String msg, String logInfo) {
        mark(MARK_SUCCESS, code, msg, logInfo);
    }

    /**
     * Marks without a duration log 0.
     */
    static void mark(String markTag, String code, String msg, String logInfo) {
        mark(markTag, code, msg, 0L, logInfo);
    }
    static void mark(String markTag, String code, String msg, long duration, String logInfo) {
        // Mark logs always send immediately, and they reuse the status slot for the mark kind and
        // the gameId slot for logInfo. For example, markSuccess("pay", 120, info) logs tag "mark",
        // code "pay", status "success", duration 120 and gameId info.
        sInstance.log(LogLevel.STAT, LogType.MARK, MARK, "", code, msg, null,
                true, markTag, duration, logInfo);
    }

    /**
     * Replaces the instance that every static method uses from then on, while LogTasks already
     * posted keep the Logger they captured.
     */
    public static void setInstance(Logger logger) {
        sInstance = logger;
    }

    /**
     * Only tasks posted after this call use the new executor.
     */
    public static void setLogExecutor(Executor executor) {
        sLogExecutor = executor;
    }

    public static LogContext getContext() {
        return sInstance.mContext;
    }

    /**
     * Returns the live list rather than a copy, or null if nothing was buffered, so callers must
     * hold the logger's lock as PendingEventTask does.
     */
    static List<LogEvent> getPendingEvents(Logger logger) {
        return logger.mPendingEvent;
    }

    /**
     * Reads a string from private shared preferences and returns "" when it is missing or empty,
     * while the static synchronized modifier locks Logger.class.
     */
    public static synchronized String getSdkCI(Context context) {
        String s = context.getSharedPreferences("cn.uc.gamesdk.pref", Context.MODE_PRIVATE).getString("cn.uc.gamesdk.ci", "");
        return (TextUtils.isEmpty(s)) ? "" : s;
    }

    /**
     * 立即上传等待上传的日志
     */
    public static void flush(Activity activity) {
        // Captures the instance now, so a later setInstance does not change which logger this
        // flush works on.
        final Logger logger = sInstance;
        // Runs after the log calls made before it, and its upload after their file writes.
        sLogExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If init has not completed by the time this task runs, flush does nothing.
                if (logger.mInited) {
                    // History processing moves to the context's file executor so the log thread is
                    // not held by file work, and it passes no history filter, unlike doInit.
                    LogContext.FILE_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            HistoryLogCtrl.processHistoryLog(logger.mContext, logger.lifeTimeFilter(), null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 超过日志生命期的文件
     */
    private FileFilter lifeTimeFilter() {
        // Built from the current date on each call, with the maximum life days read from the
        // config that doInit installs.
        return new FixLifeTimeFilter(new Date(), mContext.getConfig().getMaxLifeDays());
    }

    /**
     * Order matters: the context needs its proxy, config and folder name before the appender
     * provider and HistoryLogCtrl use it, and lifeTimeFilter reads that config.
     */
    protected void doInit(String folderName) {
        mContext = LogContext.getInstance();
        mContext.setSystemProxy(new DefaultSystemProxy());
        mContext.setLogConfig(new LogConfig());
        mContext.setLogFolderName(folderName);

        mLogFormatterProvider = new LogFormatterProvider();
        mLogFormatterProvider.mCheckLogFormatter = new MarkLogFormatter();
        mLogFormatterProvider.mActionLogFormatter = new ActionLogFormatter();
        mLogFormatterProvider.mSystemLogFormatter = new SystemLogFormatter();
        mLogFormatterProvider.mFatalLogFormatter = new FatalLogFormatter();
        mLogFormatterProvider.mANRLogFormatter = new ANRLogFormatter();
        // Appenders receive the context and the formatter set, and get picks one appender per
        // event in prepare.
        mLogAppenderProvider = new LogAppenderProvider(mContext, mLogFormatterProvider);

        // 历史日志：控制数量，删除过期日志，网络可用时上传
        HistoryLogCtrl.setLogFileUploader(new SerialLogFileUploader(true));
        // Checks the log count before history processing, then processHistoryLog runs with both
        // the life-time and history-offset filters.
        HistoryLogCtrl.checkLogCount(mContext);
        HistoryLogCtrl.processHistoryLog(mContext, lifeTimeFilter(),
                new HistoryLogFileFilter(new Date(), mContext.getConfig().getHistoryOffsetDays()));

        // 卡顿检测
        Looper.getMainLooper().setMessageLogging(new LogPrinter(mContext.getSystemProxy().getContext()));

        // Sets mInited and queues the drain task under one lock. A log call therefore either
        // buffers before the drain copies the list, or sees mInited and posts its LogTask after
        // the PendingEventTask, so queued writes keep call order.
        synchronized (this) {
            mInited = true;
            sLogExecutor.execute(new PendingEventTask(this));
        }
    }

    /**
     * The lock covers only the mInited check and the buffering, and the executor post happens
     * after the lock is released.
     */
    protected void log(int logLevel, int logType, String tag,
                              String module, String code, String msg, String detail,
                              boolean sendNow, String status, long duration, String gameId) {
        synchronized (this) {
            if (!mInited) {
                keepPending(new LogEvent(logLevel, logType, module, code, detail, status, tag, sendNow, msg, duration,
                        gameId));
                return;
            }
        }
        sLogExecutor.execute(new LogTask(this, logLevel, logType, tag, module, code, msg, detail, sendNow, status,
                duration, gameId));
    }

    void log(int logLevel, int logType, String tag,
                    String module, String code, String msg, String detail,
                    boolean sendNow, String gameId) {
        // Supplies an empty status and zero duration for calls that carry neither.
        log(logLevel, logType, tag, module, code, msg, detail, sendNow, "", 0L, gameId);
    }

    /**
     * 同步写日志并立即发送
     */
    void logSaveAndUpload(int logLevel, int logType, String tag,
                                 String module, String code, String msg, String detail,
                                 boolean sendNow, String status, long duration, String gameId) {
        // Ignores the sendNow argument and always passes true to logSync.
        logSync(logLevel, logType, tag, module, code, msg, detail, true, status, duration, gameId);
    }

    /**
     * Runs on the log executor for LogTask and PendingEventTask, and it needs init to have
     * completed because prepare reads mContext and the appender provider. An event whose type gets
     * no appender is dropped.
     */
    void logSingleEvent(LogEvent logEvent) {
        LogAppender appender = prepare(logEvent);
        if (appender != null) {
            appender.append(mContext, logEvent);
        }
    }

    protected void logSync(int logLevel, int logType, String tag,
                                  String module, String code, String msg, String detail,
                                  boolean sendNow, String status, long duration, String gameId) {
        // The event is built before taking the lock, so the lock guards only the mInited check and
        // the buffering.
        LogEvent logEvent = new LogEvent(logLevel, logType, module, code, detail, status, tag, sendNow, msg, duration,
                gameId);
        synchronized (this) {
            if (!mInited) {
                keepPending(logEvent);
                return;
            }
        }
        LogAppender appender = prepare(logEvent);
        if (appender != null) {
            appender.appendSync(mContext, logEvent);
        }
    }

    /**
     * 初始化前的日志等待初始化后写出，调用者持有本对象的锁
     */
    private void keepPending(LogEvent logEvent) {
        // The list is created only when the first event arrives before init, so it stays null if
        // every log comes after init.
        if (mPendingEvent == null) {
            mPendingEvent = new ArrayList<LogEvent>();
        }
        mPendingEvent.add(logEvent);
    }

    /**
     * 补全事件的时间与网络，返回该事件类型的Appender
     */
    private LogAppender prepare(LogEvent logEvent) {
        // The time is stamped when the event is written, not when it was logged, so buffered and
        // queued events carry their write time.
        logEvent.setLogTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());
        // The network type is read from CommonVars through the proxy at write time.
        logEvent.setNetwork(mContext.getSystemProxy().getNetworkType());
        return mLogAppenderProvider.get(logEvent);
    }

    /**
     * Supplies app and device values to LogContext from CommonVars and the storage state.
     */
    static class DefaultSystemProxy implements LogContext.SystemProxy {
        static {
            // 绑定本类native方法的实现
            fixHelper.fixfunc(new int[]{130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145,
                    146, 147, 148, 149, 150, 151});
        }

        DefaultSystemProxy() {
        }

        @Override
        public Context getContext() {
            // Each getter reads its CommonVars static when called, so values set after init are
            // still seen.
            return CommonVars.context;
        }

        @Override
        public String getGameId() {
            return CommonVars.GAME_ID;
        }

        @Override
        public String getUserId() {
            return CommonVars.USER_ID;
        }

        @Override
        public String getGameSDKVersion() {
            return CommonVars.GAME_SDK_VER;
        }

        @Override
        public String getSDKVersion() {
            return CommonVars.SDK_VERSION;
        }

        @Override
        public String getBizId() {
            return CommonVars.GAME_BIZ_ID;
        }

        @Override
        public String getUcid() {
            return CommonVars.UCID;
        }

        @Override
        public String getChannelId() {
            return CommonVars.CHANNEL_ID;
        }

        @Override
        public String getOSName() {
            return CommonVars.EQUIPMENT_OS_NAME;
        }

        @Override
        public String getOSVersion() {
            return CommonVars.EQUIPMENT_OS;
        }

        @Override
        public String getModel() {
            return CommonVars.EQUIPMENT_MODEL;
        }

        @Override
        public String getMac() {
            return CommonVars.EQUIPMENT_MAC;
        }

        @Override
        public String getSimOperator() {
            return CommonVars.SIM_OPERATOR;
        }

        @Override
        public String getIMSI() {
            return CommonVars.PHONE_IMSI;
        }

        @Override
        public String getICCID() {
            return CommonVars.SIM_ICCID;
        }

        @Override
        public String getIMEI() {
            return CommonVars.EQUIPMENT_IMEI;
        }

        @Override
        public String getPhoneNumber() {
            return CommonVars.PHONE_NUMBER;
        }

        @Override
        public String getNetworkType() {
            return CommonVars.NETWORK_TYPE;
        }

        @Override
        public long getLeftExternalStorage() {
            // Storage sizes are measured through StorageUtil against the current context on each
            // call.
            return StorageUtil.getExternalStorageAvaliableSize(getContext());
        }

        @Override
        public long getLeftInternalStorage() {
            return StorageUtil.getInternalStorageAvaliableSize(getContext());
        }

        @Override
        public String getSDKCI() {
            // Delegates to Logger.getSdkCI, which returns "" when nothing is stored.
            return Logger.getSdkCI(getContext());
        }
    }
}
