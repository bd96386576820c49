/*
 * File filter that accepts log files whose name-embedded date is more than a set number of days,
 * measured in milliseconds, before a reference time. Files with names that give no date are
 * rejected.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.utils.LogUtil;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 历史日志文件的过滤器。
 */
public class HistoryLogFileFilter implements FileFilter {
    /**
     * Despite its name, this holds the number of milliseconds in one day.
     */
    private static final long SECOND_PER_DAY = 86400000; // 毫秒
    private int mOffsetDays;
    private Date mRelativeDate;

    static {
        fixHelper.fixfunc(new int[]{517, 518});
    }

    /**
     * 参照时间，以此时间为当天，超过偏移天数的文件，则算为历史日志文件。
     *
     * @param relativeDate 参照时间
     * @param offsetDays 偏移天数
     */
    public HistoryLogFileFilter(Date relativeDate, int offsetDays) {
        super();
        mRelativeDate = relativeDate;
        mOffsetDays = offsetDays;
    }

    @Override
    public boolean accept(File file) {
        return isHistoryLog(file.getName(), mRelativeDate, mOffsetDays);
    }
    
    static boolean isHistoryLog(final String fileName, final Date relativeDate, final long offDayLong) {
        final Date date = LogUtil.getDateFromFileName(fileName);
        // No rounding to whole days is done. With offsetDays 3, a file dated exactly 72 hours
        // before the reference is rejected and one dated a millisecond earlier is accepted. Unlike
        // FixLifeTimeFilter, the multiplication is done in long arithmetic.
        return (date != null) && (relativeDate.getTime() - date.getTime() > (SECOND_PER_DAY * offDayLong));
    }

}
