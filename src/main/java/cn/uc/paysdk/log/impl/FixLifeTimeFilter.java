/*
 * File filter that accepts log files whose name-embedded date lies more than a given number of
 * whole days before a base date. Files with names that carry no date are rejected.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.utils.LogUtil;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 固定生命周期的过滤器，用来过滤出超过指定生命周期的文件。<br>
 * 注意：此过滤器使用的时候要注意时区。<br>
 * 
 */
public class FixLifeTimeFilter implements FileFilter {
	private int mMaxDays;
	private Date mBaseDate;

	static {
		fixHelper.fixfunc(new int[]{1909, 1910});
	}

	/**
	 * 构造函数。
	 * @param baseDate 基线时间
	 * @param maxDays 最大的日志生命数
	 */
	public FixLifeTimeFilter(Date baseDate, int maxDays) {
		super();
		mMaxDays = maxDays;
		mBaseDate = baseDate;
	}

	@Override
	public boolean accept(File file) {
		return isFileValid(mBaseDate, file.getName(), mMaxDays);
	}
	
	static boolean isFileValid(final Date baseDate, final String fileName, final int maxDays) {
	    final Date date = LogUtil.getDateFromFileName(fileName);
	    
	    // The day count is rounded down by integer division and must be strictly greater. With
	    // maxDays 7, a gap of 7.9 days gives 7 and is rejected, while 8.0 days gives 8 and is
	    // accepted.
	    return (date != null) && ((baseDate.getTime() - date.getTime()) / 86400000) > maxDays;
	}

}
