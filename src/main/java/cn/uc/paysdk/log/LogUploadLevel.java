/*
 * Defines upload levels as ints, from 0 for none to 4 for all.
 */
package cn.uc.paysdk.log;

/**
 * 日志上传级别
 */
public class LogUploadLevel {

    public static final int NO =  0;
    public static final int ERROR = 1;
    public static final int STAT = 2;
    public static final int ERROR_STAT = 3;
    public static final int ALL = 4;
}
