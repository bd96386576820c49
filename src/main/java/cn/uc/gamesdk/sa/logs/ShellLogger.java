/*
 * Static shell logger. The level methods build a message in logAt, and reportError formats one
 * through LogFormatUtil. Both hand the message to dispatch, which passes it to the plugin
 * manager's dispatcher with a level-based command. When there is no dispatcher, or a dispatch is
 * already running, the message goes to logcat if enabled. At error level it is also appended to
 * the shelllog file under logDir. setLogDir must run before file output can happen.
 */
package cn.uc.gamesdk.sa.logs;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.plugin.PluginManager;
import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.util.Assertions;
import cn.uc.gamesdk.sa.util.FileUtil;
import cn.uc.gamesdk.sa.util.LogFormatUtil;
import cn.uc.gamesdk.sa.util.StringUtil;

import java.io.File;

/**
 * 壳日志记录器
 * 
 */
public class ShellLogger {
    // -------------private constants--------------
    public static final String TAG = "";
    // log level
    protected static final int LEVEL_INFO  = 1;
    /**
     * Levels are ordered, and file output tests level >= LEVEL_ERROR, so among these levels only
     * LEVEL_ERROR (4) reaches the file.
     */
    protected static final int LEVEL_DEBUG = 2;
    protected static final int LEVEL_WARN  = 3;
    protected static final int LEVEL_ERROR = 4;

    // -------------private fields--------------
    private static boolean enabled;
    // dispatch flag
    private static boolean dispatching;
    // file
    private static final String SHELL_LOG_FILE_NAME = "shelllog";
    // non-static
    private static String logDir;
    
    
    static {
        // Defaults are set when the class loads. initStaticFields is package-visible, so it can
        // also be called again to reset the state.
        initStaticFields();
    }

    /**
     * 在初始化方法中设置static字段的初值
     */
    static void initStaticFields() {
        // An empty logDir makes writeToFile return without writing until setLogDir is called.
        logDir = "";
        enabled = false;
        dispatching = false;
    }

    /**
     * 设置日志目录
     * 
     * @param dir
     */
    public static void setLogDir(String dir) {
        // ensureDir gets the raw argument. A separator is then appended so logDir + fileName forms
        // a path, e.g. "/data/logs" becomes "/data/logs/" and the shelllog file resolves to
        // "/data/logs/shelllog".
        logDir = dir;
        FileUtil.ensureDir(dir);
        if (!logDir.endsWith(File.separator)) {
            logDir = logDir + File.separator;
        }
    }

    /**
     * enabled gates logcat output only; the dispatcher and file paths ignore it.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
    
    /**
     * 记录日志为info
     * 
     * @param className
     * @param methodName
     * @param content
     */
    public static void info(String className, String methodName, String content) {
        logAt(LEVEL_INFO, className, methodName, content, null);
    }
    
    /**
     * 记录Debug日志
     * 
     * @param className
     * @param methodName
     * @param content
     */
    public static void debug(String className, String methodName, String content) {
        logAt(LEVEL_DEBUG, className, methodName, content, null);
    }
    
    /**
     * 记录Warn日志
     * 
     * @param className
     * @param methodName
     * @param content
     */
    public static void warn(String className, String methodName, String content) {
        // A null exception is passed, so no stack trace is appended.
        warnWithException(className, methodName, content, null);
    }
    
    /**
     * 记录Warn日志。可传递Exception参数，便于打印出异常栈
     * 
     * @param className
     * @param methodName
     * @param content
     * @param e          异常
     */
    public static void warnWithException(String className, String methodName, String content, Exception e) {
        logAt(LEVEL_WARN, className, methodName, content, e);
    }

    /**
     * 写Error日志
     * 
     * @param className
     * @param methodName
     * @param assist     相关附带信息
     * @param message
     * @param e
     */
    public static void reportError(String className, String methodName, String assist, String message, Exception e, int errCode) {
        // Exceptions thrown while formatting or dispatching are caught here and dropped.
        try {
            // When an exception is given, its HTML stack trace is appended to the message, or
            // replaces it when the message is null or empty.
            if (e != null) {
                if (!StringUtil.isEmpty(message)) {
                    message += "" + LogFormatUtil.stackTraceToHtml(e);
                } else {
                    message = LogFormatUtil.stackTraceToHtml(e);
                }
            }
            
            // assist and errCode go into the formatted line with fixed trailing arguments, and
            // that line is what gets dispatched.
            message = LogFormatUtil.formatLogLine(className, methodName, errCode, assist, message, "GameSdk", "", "");
            
            // Errors are dispatched at LEVEL_ERROR, so without a dispatcher they are also appended
            // to the log file.
            dispatch(LEVEL_ERROR, message);
        } catch(Exception e2) {}
    }

    /**
     * 记录日志
     * 
     * @param level 日志等级
     * @param className
     * @param methodName
     * @param content
     * @param e
     */
    private static void logAt(int level, String className, String methodName, String content, Exception e) {
        try {
            if (e != null) {
                if (!StringUtil.isEmpty(content)) {
                    content += "" + LogFormatUtil.stackTraceToHtml(e);
                } else {
                    content = LogFormatUtil.stackTraceToHtml(e);
                }
            }

            // Null class and method names become empty before formatting.
            className = className == null ? "" : className;
            methodName = methodName == null ? "" : methodName;

            String message = String.format("", className, methodName, content);

            dispatch(level, message);
        } catch(Exception e2) {}
    }

    /**
     * 分发模块日志
     * 
     * @param level
     * @param message
     */
    private static void dispatch(int level, String message) {
        // Re-entry guard: if the dispatcher logs back through this class during invoke, the nested
        // call writes directly instead of recursing into dispatch.
        if (dispatching) {
            // dispatch过程中，不要再递归调用本函数，直接写logcat和日志总文件
            writeToLogcat(level, message);
            // 写到总日志文件
            if (level >= LEVEL_ERROR) {
                writeToFile(message, SHELL_LOG_FILE_NAME);
            }
        } else {
            // The flag is set before the dispatcher lookup, so logging triggered by the lookup or
            // by invoke also takes the direct path.
            dispatching = true;
            try {
                // 获取分发器实例
                IDispatcher dispatcher = PluginManager.getInstance().getDispatcherInstance();
                if (dispatcher == null) {
                    // 输出到logcat
                    writeToLogcat(level, message);
                    // 写到总日志文件
                    if (level >= LEVEL_ERROR) {
                        writeToFile(message, SHELL_LOG_FILE_NAME);
                    }
                } else {
                    // 拼接请求数据
                    Bundle requestData = new Bundle();
                    requestData.putString("log_tag", "");
                    requestData.putString("log_content", message);
                    // 调用
                    String command = commandForLevel(level);
                    // The command comes from commandForLevel, and the last two arguments are
                    // passed as null.
                    dispatcher.invoke(command, requestData, null, null);
                }
            } catch (Throwable e) {
                // A Throwable from the lookup or invoke is handed to Assertions.rethrowIfEnabled.
                // If that returns, the failure is dropped.
                Assertions.rethrowIfEnabled(e);
            } finally {
                // The flag is cleared even after a failure, so later calls dispatch normally.
                dispatching = false;
            }
        }
    }

    /**
     * 输出到logcat
     * 
     * @param level
     * @param message
     */
    protected static void writeToLogcat(int level, String message) {
        // StatLogger also calls this method. Levels outside 1 to 4 match no case and print
        // nothing.
        if (enabled) {
            message = message.replace("", "\n");

            switch (level) {
                case LEVEL_INFO:
                    Log.i(TAG, message);
                    break;
                case LEVEL_DEBUG:
                    Log.d(TAG, message);
                    break;
                case LEVEL_WARN:
                    Log.w(TAG, message);
                    break;
                case LEVEL_ERROR:
                    Log.e(TAG, message);
                    break;
            }
        }
    }
    
    /**
     * 输出日志文件
     * 
     * @param message
     * @param fileName
     */
    protected static void writeToFile(String message, String fileName) {
        // A missing directory is flagged through Assertions.check, then the guard returns without
        // writing.
        Assertions.check(logDir != null && !logDir.isEmpty());
        if (logDir == null || logDir.isEmpty()) {
            return;
        }
        String logPath = logDir + fileName;
        // Each entry is ended with a newline so appended entries stay on separate lines.
        if (!message.endsWith("\n") && !message.endsWith("\r\n")) {
            message += "\n";
        }
        // Bytes use the platform default charset. A failed append is only reported through
        // Assertions.check.
        boolean result = FileUtil.appendFile(logPath, message.getBytes());
        Assertions.check(result);
    }
    
    /**
     * 返回对应日志等级的command
     * 
     * @param level
     * @return
     */
    private static String commandForLevel(int level) {
        // Unknown levels keep the "log_i" default, e.g. level 7 gives "log_i".
        String command = "log_i";
        switch (level) {
            case LEVEL_INFO:
                command = "log_i";
                break;
            case LEVEL_DEBUG:
                command = "log_d";
                break;
            case LEVEL_WARN:
                command = "log_w";
                break;
            case LEVEL_ERROR:
                command = "log_e";
                break;
        }
        return command;
    }
}
