/*
 * Pins the date helpers: conversions between strings, Date objects and millisecond times, minute
 * arithmetic, clock-style duration texts, schedule labels and part-of-day names. Expected instants
 * are built with SimpleDateFormat and Calendar in the JVM's default time zone.
 */
package cn.rongcloud.rce.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * The minute-resolution pattern used by most cases; seconds are not part of it.
     */
    private static final String F = "yyyy-MM-dd HH:mm";

    @Test
    public void parsesFormatsAndShiftsTimes() throws Exception {
        long millis = DateUtils.formatTimeStringToMillis("2024-03-05 08:07", F);
        assertEquals(new SimpleDateFormat(F).parse("2024-03-05 08:07").getTime(), millis);
        assertEquals("2024/03/05 08:07", DateUtils.formatTimeSimple(millis, "yyyy/MM/dd HH:mm"));
        assertEquals("2024-03-05 08:07", DateUtils.dateToString(DateUtils.stringToDate("2024-03-05 08:07", F), F));
        // Text that does not match the pattern gives null instead of throwing a ParseException.
        assertNull(DateUtils.stringToDate("5 March", F));
        // across a day and a month end
        assertEquals("2024-02-01 00:10", DateUtils.addMinutes("2024-01-31 23:50", 20, F));
        // A null input to either addMinutes overload returns null. The cast picks the String or
        // the Date overload, because a bare null would be ambiguous between them.
        assertNull(DateUtils.addMinutes((String) null, 5, F));
        assertNull(DateUtils.addMinutes((Date) null, 5));
    }

    @Test
    public void minutesBetweenTimesTakeAnEarlierEndAsTheNextDay() {
        Date start = DateUtils.stringToDate("2024-03-05 23:50", F);
        // An end clock time earlier than the start is taken as falling on the next day, so 23:50
        // to 00:10 counts as 20 minutes, not minus 1420.
        assertEquals(20, DateUtils.compareMin(start, DateUtils.stringToDate("2024-03-05 00:10", F)));
        // When the end really is on the next day, the plain difference holds: 23:50 to 01:05 is 75
        // minutes.
        assertEquals(75, DateUtils.compareMin(start, DateUtils.stringToDate("2024-03-06 01:05", F)));
        assertEquals(0, DateUtils.compareMin(null, start));
    }

    @Test
    public void secondsShowAsClockTexts() {
        assertEquals("02:05", DateUtils.secondToMinutes(125));
        assertEquals("00:09", DateUtils.secondToMinutes(9));
        // secondToMinutesTwo adds an unpadded hour field only from one hour up. For example, 3725
        // s is 1 h 2 min 5 s and shows as 1:02:05, while anything below an hour keeps the padded
        // mm:ss form.
        assertEquals("1:02:05", DateUtils.secondToMinutesTwo(3725));
        assertEquals("12:34", DateUtils.secondToMinutesTwo(754));
        assertEquals("00:05", DateUtils.secondToMinutesTwo(5));
        assertEquals("01:00", DateUtils.secondToMinutesTwo(60));
        assertEquals("1:00:00", DateUtils.secondToMinutesTwo(3600));
    }

    @Test
    public void scheduleTimeShowsOnlyTheClockForToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        // Only the hour and minute of the current Calendar are changed, so the time stays on today
        // and the label drops the date.
        assertEquals("09:05", DateUtils.getScheduleTime(today.getTimeInMillis()));
        Calendar other = Calendar.getInstance();
        other.set(2020, Calendar.JANUARY, 2, 7, 3);
        assertEquals("2020/01/02 07:03", DateUtils.getScheduleTime(other.getTimeInMillis()));
        // The five-argument form takes a 1-based month, unlike Calendar's 0-based JANUARY above,
        // and gives the same label.
        assertEquals("2020/01/02 07:03", DateUtils.getScheduleTime(2020, 1, 2, 7, 3));
    }

    @Test
    public void hoursNameTheirPartOfTheDay() {
        assertEquals("凌晨", DateUtils.showTimeView(0));
        assertEquals("凌晨", DateUtils.showTimeView(6));
        assertEquals("上午", DateUtils.showTimeView(7));
        assertEquals("上午", DateUtils.showTimeView(12));
        assertEquals("下午", DateUtils.showTimeView(13));
        assertEquals("下午", DateUtils.showTimeView(21));
        assertEquals("晚上", DateUtils.showTimeView(22));
        // Hours outside 0–23 map to no part of the day and return null.
        assertNull(DateUtils.showTimeView(25));
        assertNull(DateUtils.showTimeView(-1));
    }
}
