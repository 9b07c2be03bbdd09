/*
 * Checks that dateToString turns clock numbers into text: values under 100 gain a leading "00:",
 * while three or four digits split into hours and minutes.
 */
package com.gk.app.mine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MineDateChangeUtilsTest {

    @Test
    public void clockNumbersBecomeHoursAndMinutes() {
        MineDateChangeUtils u = MineDateChangeUtils.INSTANCE;
        assertEquals("00:05", u.dateToString(5));
        assertEquals("00:45", u.dateToString(45));
        // 930 gives "9:30" with the hour unpadded, unlike the "00:" form used for values below
        // 100; five digits give empty text.
        assertEquals("9:30", u.dateToString(930));
        assertEquals("23:59", u.dateToString(2359));
        assertEquals("", u.dateToString(12345));
    }
}
