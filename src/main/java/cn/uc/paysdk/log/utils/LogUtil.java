/*
 * Parses the yyyyMMdd date that follows the first underscore of a log file name, and returns null
 * for any name that doesn't fit.
 */
package cn.uc.paysdk.log.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * 日志文件名中的日期格式，文件名形如 前缀_yyyyMMdd.log
     */
    public static final String FILE_DATE_PATTERN = "yyyyMMdd";

    /**
     * 取日志文件名中第一个'_'之后的日期
     *
     * @param fileName 文件名，如 mark_20170427.log
     * @return 该日的零点(本地时区)，名字中没有日期时为null
     */
    public static Date getDateFromFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = fileName.indexOf('_');
        // Eight characters must follow the underscore. In a_x.log the underscore is at 1, so the
        // length must be at least 10, and 7 gives null.
        if (index == -1 || fileName.length() < index + 1 + FILE_DATE_PATTERN.length()) {
            return null;
        }
        // A new format per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(FILE_DATE_PATTERN, Locale.US);
        // Strict parsing refuses an impossible date such as month 13 instead of rolling it over.
        format.setLenient(false);
        try {
            return format.parse(fileName.substring(index + 1, index + 1 + FILE_DATE_PATTERN.length()));
        } catch (ParseException e) {
            return null;
        }
    }
}
