/*
 * Checks that DateUtil.formatNow and DateFormatter.format turn the fff token into three-digit
 * milliseconds.
 */
package cn.uc.gamesdk.sa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsNowWithMillisToken() throws Exception {
        // Floored to the whole second, so the lower bound holds whatever millisecond digits are
        // printed, as long as the second is right.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String now = DateUtil.formatNow("yyyy-MM-dd kk:mm:ss.fff");
        long after = System.currentTimeMillis();

        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
        // kk counts hours 1 to 24, so midnight reads 24; it is changed to 00 so that HH can parse
        // it.
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(now.replace(" 24:", " 00:"));
        assertTrue(now, parsed.getTime() >= before && parsed.getTime() <= after);
    }

    @Test
    public void millisAreReplacedWhenNamesMakeTheTextShorterOrLonger() {
        Calendar may7 = new GregorianCalendar(2026, Calendar.MAY, 7, 12, 34, 56);
        may7.set(Calendar.MILLISECOND, 7);
        // MMMM becomes three letters and EEEE eight, so the text ends up one character shorter or
        // four longer than the pattern. fff must still be found after that shift; millisecond 7
        // prints as 007.
        assertEquals("May 7 007", DateFormatter.format("MMMM d fff", may7.getTime()).toString());
        assertEquals("Thursday.007", DateFormatter.format("EEEE.fff", may7.getTime()).toString());
    }
}
