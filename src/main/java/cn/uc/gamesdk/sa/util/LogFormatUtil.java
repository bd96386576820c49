/*
 * Builds backtick-separated log lines and stack-trace strings. Timed-event lines and log lines
 * start with the current time, formatted by DateUtil.formatNow with TIME_PATTERN. Heartbeat lines
 * take their time from the caller. Log lines also carry the current network name from NetworkUtil.
 * The field order is fixed by the format strings, so adding or moving a field shifts every column
 * after it.
 */
package cn.uc.gamesdk.sa.util;

import android.annotation.SuppressLint;

import com.ali.fixHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * log格式化工具类
 */
public class LogFormatUtil {
  //时间格式化
  private static final String TIME_PATTERN = "yyyy-MM-dd kk:mm:ss.fff";

  static {
    // Runs once when the class is initialized, so before the first call to any method here.
    fixHelper.fixfunc(new int[]{927, 1});
  }

  /**
   * 获取异常堆栈信息字符串
   * @param exception 异常
   * @return 堆栈信息字符串
   */
  public static String stackTraceToString(Throwable exception) {
    // Both the PrintStream and toString use the platform default charset.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    // Writes the throwable, its causes and any suppressed exceptions, one frame per line.
    exception.printStackTrace(ps);
    return baos.toString();
  }

  /**
   * Produces text for HTML display: each line break becomes a <br> tag, and the tabs before frames
   * are kept.
   */
  public static String stackTraceToHtml(Throwable exception) {
    // \n is replaced first and \r is then dropped, so "a\r\nb" becomes "a<br>b".
    return LogFormatUtil.stackTraceToString(exception).replace("\n", "<br>").replace("\r", "");
  }

  /**
   * 格式化事件,实现时序格式化
   * @param event 事件
   * @param step 步骤
   * @param ts 开始时间
   * @param msg 数据
   * @param csid 运营商id
   * @param uid 用户id
   * @return 格式化的日志格式，故请不要随意更改
   * @description
   * 返回格式
   * [格式化时间][事件][步骤][startTime][endTime][csid][uid][数据]
   */
  @SuppressLint("DefaultLocale")
  public static String formatTimedEvent(String event, String step, long ts, String msg, String csid, String uid) {
    // A null message becomes empty. csid and uid are not defaulted and print as "null".
    if (msg == null) {
      msg = "";
    }
    // Read after the caller's start time, so now minus ts gives the event's duration; with ts 2000
    // and now 2350 that is 350 ms.
    long now = System.currentTimeMillis();//获取当前时间
    // Fields are separated by backticks. ts is the start time and now the end time, both in epoch
    // milliseconds, and each line ends with \r\n. Example: ...`login`1`1000`1500`c`u`ok.
    return String.format("%s`%s`%s`%d`%d`%s`%s`%s\r\n",//日志格式化
                         DateUtil.formatNow(TIME_PATTERN),//转换成固定时间格式
                         event, step, ts, now, csid, uid, msg);
  }

  /**
   * 格式化log
   * 实现时序格式化
   * @param className 类名
   * @param methodName 方法名
   * @param level 错误级别
   * @param category 类别标示
   * @param msg 信息
   * @param logFrom 日志信息来源
   * @param csid 运营商id
   * @param uid 用户id
   * @return 格式化的日志格式，故请不要随意更改
   * @description
   * 返回格式
   * [格式化时间][类名][方法名][csid][uid][错误级别][类别][ApnName][msg][logFrom]
   */
  @SuppressLint("DefaultLocale")
  public static String formatLogLine(String className, String methodName, int level, String category, String msg,
                                     String logFrom, String csid, String uid) {
    // Only msg is defaulted; the other string fields print as "null", and level is written in
    // decimal.
    if (msg == null) {
      msg = "";
    }
    // Reads AppContext.context, so it must be set before logging.
    String apn = NetworkUtil.getApnName(AppContext.context);//获取当前apn网络名称
    // Unlike formatTimedEvent, no line terminator is appended.
    return String.format("%s`%s`%s`%s`%s`%d`%s`%s`%s`%s", DateUtil.formatNow(TIME_PATTERN), className, methodName, csid, uid, level,
                         category, apn, msg, logFrom);
  }

  /**
   * 格式化心跳
   * @param business 业务类别
   * @param logTime 日志时间
   * @param csid 运营商id
   * @param uid 用户id
   * @param heartbeatInterval 心跳间隔
   * @return 格式化的日志格式，故请不要随意更改
   * @description
   * 返回格式
   * [日志时间][业务类别][][][csid][uid][tl:{heartbeatInterval}]
   */
  public static String formatHeartbeat(String business, String logTime, String csid, String uid, int heartbeatInterval) {
    //日志时间`业务类别```csid`uid`tl:心跳间隔
    return String.format("%s`%s````%s`%s`tl:%s", logTime, business, csid, uid, heartbeatInterval);
  }

}
