/*
 * Checks StringUtil.formatHourMinute: 125 minutes give 2 hours and 5 minutes, under 60 drops the
 * hours, and a negative count gives 0 minutes.
 */
package com.pridalio.android.gyxx.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void learningMinutesShowAsHoursAndMinutes() {
        assertEquals("2小时5分", StringUtil.formatHourMinute(125));
        assertEquals("1小时0分", StringUtil.formatHourMinute(60));
    }

    @Test
    public void underAnHourShowsMinutesOnlyAndNegativeCountsAsNothing() {
        assertEquals("45分", StringUtil.formatHourMinute(45));
        assertEquals("0分", StringUtil.formatHourMinute(-3));
    }
}
