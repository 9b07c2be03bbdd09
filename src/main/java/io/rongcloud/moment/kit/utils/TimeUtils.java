/*
 * Turns millisecond timestamps into Calendars and display strings for the moments screens, using
 * the device's default time zone and locale. The relative formats compare against the current time
 * on each call. They share isSameDay and isSameYear, which compare calendar fields rather than
 * spans of milliseconds.
 */
package io.rongcloud.moment.kit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the moments screens.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Formats time with the pattern held by the string resource formatResId.
     */
    public static String formatDate(Context context, long time, int formatResId) {
        return new SimpleDateFormat(context.getString(formatResId), Locale.getDefault()).format(new Date(time));
    }

    /**
     * The month of time as two digits, "01" to "12".
     */
    public static String getDateMonth(long time) {
        return new SimpleDateFormat("MM", Locale.getDefault()).format(new Date(time));
    }

    /**
     * How long ago a feed was published: "刚刚", "N分钟前", "N小时前", "昨天", then the date.
     */
    public static String getMomentTimeFormat(long time, Context context) {
        // The branches go from newest to oldest. Under a minute and under an hour come first, the
        // hour case in whole minutes (150 000 ms gives 2). A future time gives a negative diff and
        // so falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isSameDay(time, System.currentTimeMillis())) {
            // Hours are truncated and used only within today's calendar day. At 01:30 now, 22:00
            // the day before (3.5 h ago) gets the yesterday label instead.
            return diff / HOUR + "小时前";
        } else if (isSameDay(time, System.currentTimeMillis() - DAY)) {
            return "昨天";
        }
        return new SimpleDateFormat(isSameYear(time) ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, the date and time before that.
     */
    public static String getConversationFormatDate(long time, Context context) {
        // Yesterday means the calendar day that contains now minus 24 hours; older times get a
        // date, with the year shown only when it differs from this year.
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        if (isSameDay(time, System.currentTimeMillis())) {
            return hm;
        } else if (isSameDay(time, System.currentTimeMillis() - DAY)) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat(isSameYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Both year and day of the year must match; comparing the day of the year alone would treat
     * the same date in two different years as equal.
     */
    private static boolean isSameDay(long a, long b) {
        Calendar ca = getCalendar(a);
        Calendar cb = getCalendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long time) {
        return getCalendar(time).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
