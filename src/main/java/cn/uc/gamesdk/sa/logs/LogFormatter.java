/*
 * Converts exceptions to stack-trace text, either exactly as printStackTrace writes it or with all
 * line breaks removed, and passes event, log-entry and heartbeat fields to String.format. The
 * event and entry formatters replace a null message with an empty one. They also put
 * StringUtil.getPrefix first among their arguments, and it never yields null. The entry formatter
 * additionally looks up the current network name on every call.
 */
package cn.uc.gamesdk.sa.logs;

import android.annotation.SuppressLint;

import cn.uc.gamesdk.sa.util.AppContext;
import cn.uc.gamesdk.sa.util.NetworkUtil;
import cn.uc.gamesdk.sa.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 日志格式化
 * 
 */
public class LogFormatter
{
    // -------------private constants--------------
    private static final String messagePrefix = "";

    // formatter
    /**
     * 输出异常信息
     * 
     * @param e 异常
     * @return 异常信息
     */
    public static String formatStackTrace(Exception e)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        // printStackTrace writes the exception, its cause chain and any suppressed exceptions into
        // the in-memory buffer, and toString then decodes it with the platform default charset.
        e.printStackTrace(ps);
        return baos.toString();
    }

    public static String formatStackTraceOneLine(Exception e)
    {
        String string = formatStackTrace(e);

        // Both break characters are dropped rather than replaced, so the frames run together, each
        // still preceded by the tab that printStackTrace puts before "at"; a\r\nb becomes ab.
        string = string.replace("\n", "");
        string = string.replace("\r", "");

        return string;
    }

    
    /**
     * 格式化事件日志
     * 
     * @param event      主事件
     * @param subEvent   子事件
     * @param startTime  开始时间
     * @param more       其他参数
     * @param csid       csid
     * @param ucid       用户id
     * 
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String formatEventLog(String event, String subEvent, long startTime, String more, String csid, String ucid)
    {
        if (more == null) {
            more = "";
        }

        return String.format("", StringUtil.getPrefix(messagePrefix), event, subEvent, startTime, System.currentTimeMillis(), csid, ucid, more);
    }

    /**
     * 
     * @param clsName    类名
     * @param methodName 方法名
     * @param code       错误码
     * @param module     模块名
     * @param message    信息
     * @param subTag 
     * @param csid 
     * @param ucid 
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String formatLogEntry(String clsName, String methodName, int code, String module, String message, String subTag, String csid,
            String ucid)
    {
        if (message == null) {
            message = "";
        }
        // AppContext.context is read on each call, and a null context gives "none" from
        // NetworkUtil.getApnName rather than an exception.
        String networkName = NetworkUtil.getApnName(AppContext.context);
        return String.format("", StringUtil.getPrefix(messagePrefix), clsName, methodName, csid, ucid, code, module, networkName, message, subTag);
    }
    
    /**
     * 上报心跳日志
     * 
     * @param appName
     * @param time
     * @param csid
     * @param ucid
     * @param interval
     * @return
     */
    public static String formatHeartbeatLog(String appName, String time, String csid, String ucid, int interval) {
        
        return String.format("", time, appName, csid, ucid, interval);
    }
}
