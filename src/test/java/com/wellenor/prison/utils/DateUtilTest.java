/*
 * Checks the DateUtil singleton's parsing, formatting, pattern change and day counting against the
 * JDK's SimpleDateFormat and Calendar. Both use the default locale and time zone.
 */
package com.wellenor.prison.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

    private final DateUtil u = DateUtil.INSTANCE;

    @Test
    public void readsWritesAndRewritesDates() throws Exception {
        // The expected millis come from the same default-locale parse, so the assertion holds in
        // any time zone.
        long millis = u.getMillsFromStr("2024-03-05 08:07:06", DateUtil.PATTERN_yyyyMMdd_HHmmss);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-03-05 08:07:06").getTime(), millis);
        assertEquals("2024年03月05日", u.formatDateFromMillis(millis, DateUtil.PATTERN_CN_yyyyMMdd));
        assertEquals("08:07:06", u.formatDateFromMillis(millis, DateUtil.PATTERN_HHmmss));
        assertEquals("2024年03月", u.changePatternFromStr("2024-03-05T08:07:06", DateUtil.PATTERN_yyyyMMdd_T_HHmmss, DateUtil.PATTERN_CN_yyyyMM));
        // text that does not fit its pattern
        assertEquals(0L, u.getMillsFromStr("05/03/2024", DateUtil.PATTERN_yyyyMMdd));
        assertEquals("05/03/2024", u.changePatternFromStr("05/03/2024", DateUtil.PATTERN_yyyyMMdd, DateUtil.PATTERN_CN_yyyyMMdd));
    }

    @Test
    public void countsWholeDaysFromToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // Dates are built from today's calendar. Today gives 0 and three days ahead gives 3.
        // Moving back five from there, to two days ago, gives -2, so past dates count as negative.
        assertEquals(0L, u.getDay2Now(day.format(c.getTime()), DateUtil.PATTERN_yyyyMMdd));
        c.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(3L, u.getDay2Now(day.format(c.getTime()), DateUtil.PATTERN_yyyyMMdd));
        c.add(Calendar.DAY_OF_MONTH, -5);
        assertEquals(-2L, u.getDay2Now(day.format(c.getTime()), DateUtil.PATTERN_yyyyMMdd));
    }
}
