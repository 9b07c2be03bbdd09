/*
 * Static helpers that test text for blankness and format numbers, seconds and minutes as display
 * text.
 */
package com.pridalio.android.gyxx.app.utils;

import java.util.Locale;

/**
 * Text helpers.
 */
public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        // trim() drops every leading and trailing character up to and including the space
        // character, so tabs and newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /** Seconds as "mm:ss" (minutes may pass 59). */
    public static String formatMinuteSecond(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example 125 gives "02:05" and 3725 gives "62:05"; the fixed locale keeps the digits
        // in ASCII whatever the device locale is.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The number as text. */
    public static String parseStr(int value) {
        return String.valueOf(value);
    }

    public static String parseStr(long value) {
        return String.valueOf(value);
    }

    /**
     * A total of minutes as hours and minutes: "x小时y分", hours left out under one hour (45 gives
     * "45分", 125 gives "2小时5分"); negative counts as 0.
     */
    public static String formatHourMinute(int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return hours > 0 ? hours + "小时" + rest + "分" : rest + "分";
    }
}
