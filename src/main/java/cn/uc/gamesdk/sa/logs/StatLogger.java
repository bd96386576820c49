/*
 * Statistics logger. Each event and its content are packed into a Bundle and sent through the
 * plugin manager's dispatcher. When there is no dispatcher, or a dispatch is already running, the
 * event is instead printed to logcat at info level and appended as a formatted line to the
 * shellstat file. That fallback goes through ShellLogger, so it depends on ShellLogger's enabled
 * flag and logDir. This class keeps its own dispatching flag.
 */
package cn.uc.gamesdk.sa.logs;

import android.os.Bundle;

import cn.uc.gamesdk.sa.plugin.PluginManager;
import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.util.Assertions;

/**
 * 统计日志
 * 
 */
public class StatLogger {
	// -------------private constants--------------
    private static final String commandPrefix = "";

    // -------------private fields--------------
    private static boolean dispatching;
    /**
     * The file sits in ShellLogger's logDir and is written only after setLogDir has run.
     */
    private static final String SHELL_STAT_FILE_NAME = "shellstat";

    static {
        // The static block sets the flag when the class loads. initStaticFields can be called
        // again to reset it.
        initStaticFields();
    }
    /**
     * 在初始化方法中设置static字段的初值
     */
    static void initStaticFields() {
        dispatching = false;
    }

    /**
     * 事件
     * 
     * @param event
     */
    public static void reportEvent(String event) {
        // Same as logStat with empty content.
        dispatchStat(commandPrefix, event, "");
    }

    /**
     * 记录日志
     * 
     * @param event
     * @param content
     */
    public static void logStat(String event, String content) {
        dispatchStat(commandPrefix, event, content);
    }

    /**
     * 转发到真正的日志记录器
     * @param command
     * @param event
     * @param content
     */
    private static void dispatchStat(String command, String event, String content) {
        // This guard is separate from ShellLogger's, so a stat logged during a stat dispatch goes
        // straight to the file.
        if (dispatching) {
            // dispatch过程中，不要再递归调用本函数，直接写stat日志文件
            writeStatFile(event, content);
        } else {
            // The flag is set before the lookup, so nested stat calls from the lookup or invoke
            // use the direct path.
            dispatching = true;
            try {
                // 获取分发器实例
                IDispatcher dispatcher = PluginManager.getInstance().getDispatcherInstance();
                if (dispatcher == null) {
                    // 直接写统计日志文件
                    writeStatFile(event, content);
                } else {
                    // 拼接请求数据
                    Bundle requestData = new Bundle();
                    requestData.putString("stat_event", event);
                    requestData.putString("stat_content", content);
                    // 调用
                    dispatcher.invoke(command, requestData, null, null);
                }
            } catch (Throwable e) {
                // A failure is handed to Assertions.rethrowIfEnabled and otherwise dropped.
                Assertions.rethrowIfEnabled(e);
            } finally {
                // The flag is cleared even on failure, so the next call dispatches again.
                dispatching = false;
            }
        }
    }

    /**
     * 写统计日志文件
     * @param event
     * @param content
     */
    private static void writeStatFile(String event, String content) {
        // Logcat gets only "stat : " plus the event name, and only when ShellLogger is enabled;
        // the content goes to the file alone.
        ShellLogger.writeToLogcat(ShellLogger.LEVEL_INFO, "stat : " + event);
        
        // The timestamp is taken at write time, in milliseconds since the epoch.
        String message = LogFormatter.formatEventLog(event, "", System.currentTimeMillis(), content, "", "");
        
        ShellLogger.writeToFile(message, SHELL_STAT_FILE_NAME);
    }
}
