/*
 * Formats a Date with Android's DateFormat, then scans the result for runs of 'f' and replaces
 * each run with the date's milliseconds, zero-padded to the run's length. The return type follows
 * the pattern's type: a Spanned pattern gives a SpannedString, and any other pattern gives a
 * String.
 */
package cn.uc.gamesdk.sa.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.format.DateFormat;

import com.ali.fixHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期格式化类
 * 在android sdk的格式化基础上支持以'f'表示毫秒
 */
public class DateFormatter {
	/** 时间戳标识字符 */
	public static final char MILLIS_TOKEN = 'f';

	static {
		fixHelper.fixfunc(new int[]{1041, 1});
	}

	/**
	 * 时间格式化
	 * @param dateFormat 日期格式
	 * @param inputDate 输入日期
	 * @return CharSequence
	 */
	public static final CharSequence format(CharSequence dateFormat, Date inputDate) {
		Calendar c = new GregorianCalendar();
		c.setTime(inputDate);
		CharSequence tmpResult = DateFormat.format(dateFormat, c);

		SpannableStringBuilder s = new SpannableStringBuilder(tmpResult);

		int N = s.length();
		for (int i = 0; i < N; i += 1) {
			int count = 1;
			int c2 = s.charAt(i);
			// Measures the run of identical characters starting at i, so "fff" is handled as one
			// token of length 3.
			while (((i + count) < N) && (s.charAt(i + count) == c2)) {
				count += 1;
			}

			String replacement = null;
			switch (c2) {
			case MILLIS_TOKEN:
				// For 45 ms, "fff" gives "045" and "f" gives "45", because padNumber pads but
				// never truncates.
				replacement = padNumber(c.get(Calendar.MILLISECOND), count);
				break;
			}

			if (replacement != null) {
				s.replace(i, i + count, replacement);
				// The digits were inserted in place of the run, so the loop skips past them using
				// the new length and rescans against the updated end.
				count = replacement.length();
				N = s.length();
			}

			i += (count - 1);
		}

		if (dateFormat instanceof Spanned) {
			return new SpannedString(s);
		} else {
			return s.toString();
		}
	}

	/**
	 * 数字左侧补零至指定位数
	 * @return
	 */
	private static final String padNumber(int val, int digits) {
		// For val 7 and digits 3, buf starts as "000" and "7" is copied in at index 2, giving
		// "007".
		String str = String.valueOf(val);
		if (str.length() < digits) {
			char[] buf = new char[digits];

			for (int i = 0; i < digits; i++) {
				buf[i] = '0';
			}

			str.getChars(0, str.length(), buf, digits - str.length());

			str = new String(buf);
		}
		return str;
	}
}
