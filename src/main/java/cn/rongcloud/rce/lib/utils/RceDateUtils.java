package cn.rongcloud.rce.lib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the chat screens show them: the time of day for today, "昨天" for yesterday, month and
 * day within the year, the full date before that.
 */
public class RceDateUtils {
    private static final String YESTERDAY = "昨天";

    /**
     * Short form for the conversation list: "HH:mm", "昨天", "MM-dd" or "yyyy-MM-dd".
     */
    public static String getConversationListFormatDate(long time, Context context) {
        // A future time has a negative distance and falls to the default, so it shows a date, not
        // "HH:mm".
        switch (dayDistance(time)) {
            case 0:
                return formatDate(new Date(time), "HH:mm");
            case 1:
                return YESTERDAY;
            default:
                // Only calendar years are compared: 31 December seen on 2 January shows
                // "yyyy-MM-dd".
                return formatDate(new Date(time), sameYear(time) ? "MM-dd" : "yyyy-MM-dd");
        }
    }

    /**
     * Form with the time of day, for messages and pins: "HH:mm", "昨天 HH:mm", "MM-dd HH:mm" or
     * "yyyy-MM-dd HH:mm".
     */
    public static String getConversationFormatDate(long time, Context context) {
        switch (dayDistance(time)) {
            case 0:
                return formatDate(new Date(time), "HH:mm");
            case 1:
                return YESTERDAY + " " + formatDate(new Date(time), "HH:mm");
            default:
                return formatDate(new Date(time), sameYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Same output as getConversationFormatDate.
     */
    public static String getTimeString(long time, Context context) {
        return getConversationFormatDate(time, context);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. The default locale decides the digits.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Whole days from the day of time to today (0 = today, 1 = yesterday; negative for the future).
     */
    private static int dayDistance(long time) {
        Calendar then = startOfDay(time);
        Calendar today = startOfDay(System.currentTimeMillis());
        // Rounding, not truncating, absorbs daylight-saving shifts. Across a spring-forward night,
        // two midnights are 23 h apart, and 23/24 rounds to 1 day.
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / 86400000.0);
    }

    private static boolean sameYear(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Uses the device's default time zone, so "today" follows the zone set on the device.
     */
    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
