/*
 * Checks the DateUtil singleton's duration formatting and a string-to-millis round trip, with
 * Robolectric supplying the Context that format takes.
 */
package com.gk.app.srls.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    private final DateUtil u = DateUtil.INSTANCE;

    @Test
    public void durationsReadAsChineseTextAndAsAClock() {
        assertEquals("", u.second2Text(0));
        assertEquals("45秒", u.second2Text(45));
        assertEquals("1小时5秒", u.second2Text(3605));
        // 7384 = 2×3600 + 3×60 + 4, hence three units; 3605 leaves out its zero minutes.
        assertEquals("2小时3分4秒", u.second2Text(7384));
        // A negative count shows as 00:00. The hour field appears only from 3600 up, so 3601 gives
        // 01:00:01.
        assertEquals("00:00", u.format(RuntimeEnvironment.getApplication(), -3));
        assertEquals("59:59", u.format(RuntimeEnvironment.getApplication(), 3599));
        assertEquals("01:00:01", u.format(RuntimeEnvironment.getApplication(), 3601));
    }

    @Test
    public void memoTimesGoToMillisAndBack() {
        long millis = u.stringToLong("2024-05-06 07:08", "yyyy-MM-dd HH:mm");
        assertEquals("2024-05-06 07:08", u.longToString(millis, "yyyy-MM-dd HH:mm"));
        // An unparsable string gives 0 instead of throwing.
        assertEquals(0L, u.getMillsFromStr("tomorrow", DateUtil.PATTERN_yyyyMMdd));
    }
}
