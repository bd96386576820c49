/*
 * Passes a custom log string unchanged to the crash reporter's custom-log call.
 */
package cn.uc.gamesdk.sa.logs;

import cn.uc.gamesdk.sa.crash.CrashReporter;

/**
 * 异常日志生成类
 *
 */
public class CustomLogGenerator {

    public static void generate(String log) {
        CrashReporter.reportCustomLog(log);
    }
}
