/*
 * Holds millisecond constants and small helpers for epoch times: formatting a time, checking
 * whether it falls today, and checking whether it lies further than a limit from now.
 */
package com.miui.zeus.mimo.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    public static int MILLIS_PER_DAY = 86400000;
    public static int MILLIS_PER_HALF_DAY = 43200000;
    public static int MILLIS_PER_HOUR = 3600000;
    public static int MILLIS_PER_MINUTE = 60000;
    public static int MILLIS_PER_SECOND = 1000;
    public static int MILLIS_PER_WEEK = 604800000;
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");

    private TimeUtils() {
    }

    public static String nowFormatted() {
        return formatTime(System.currentTimeMillis());
    }

    /**
     * j counts as today when it lies in the MILLIS_PER_DAY window that starts at the calendar time
     * with hour and minute set to zero.
     */
    public static boolean isToday(long j) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        long timeInMillis = instance.getTimeInMillis();
        return timeInMillis <= j && j < ((long) MILLIS_PER_DAY) + timeInMillis;
    }

    /**
     * A new SimpleDateFormat is made per call, so threads share no formatter; a failure is logged
     * and gives an empty string.
     */
    public static String formatTime(long j) {
        try {
            return new SimpleDateFormat(mimo_1011.s.s.s.d(new byte[]{}, "")).format(new Date(j));
        } catch (Exception e) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            return "";
        }
    }

    /**
     * True when now and j differ by more than j2 in either direction, so a future timestamp also
     * counts; e.g. j ten seconds ago with j2 = 5000 gives true.
     */
    public static boolean isTimeout(long j, long j2) {
        return Math.abs(System.currentTimeMillis() - j) > j2;
    }
}
