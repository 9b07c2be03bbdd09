/*
 * Time helpers that give the local midnight of today and show a count of seconds either as a clock
 * countdown or as Chinese hour, minute and second text.
 */
package com.pridalio.android.gyxx.app.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time helpers.
 */
public class DateTimeUtil {

    /** Midnight of today, in milliseconds. */
    public static long getCurrZeroTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing all four fields, milliseconds included, gives the exact start of today in the
        // default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Seconds as a countdown "hh:mm:ss". */
    public static String getShowTimer(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 seconds this gives "01:02:05". Hours are not capped at 24, so 90000 gives
        // "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** Seconds as Chinese text: "x小时y分z秒", leaving out leading zero parts. */
    public static String getShowTimeChar(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes show whenever hours do, so 3605 gives "1小时0分5秒" while 65 gives "1分5秒".
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }
}
