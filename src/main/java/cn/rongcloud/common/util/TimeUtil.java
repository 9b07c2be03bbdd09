package cn.rongcloud.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class TimeUtil {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTimeSimpleToString(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatTimeHM(long millis) {
        return formatTime(millis, "HH:mm");
    }

    /**
     * A duration as hours and minutes, e.g. "1小时30分钟".
     */
    public static String formatHours(long durationMillis) {
        long minutes = Math.max(0, durationMillis) / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    public static String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Milliseconds of a date written in pattern (0 when it does not parse).
     */
    public static long getTimeStringToMillis(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
