package cn.uc.paysdk.log.utils;

import java.util.Date;

/**
 * 日志工具类
 */
public class LogUtil {

    public static Date getDateFromFileName(String fileName) {
        return null;
    }
}
