/*
 * Static helpers that convert between epoch milliseconds, Date objects and formatted strings, and
 * that build schedule labels. Each call creates its own SimpleDateFormat or Calendar in the
 * default locale and time zone, so no formatter state is shared between calls. The schedule
 * helpers share the private getFormatTime padding. getScheduleTime(long) compares its input
 * against the bounds from getTodayMorning and getTodayNight to choose between a time-only label
 * and a full-date label.
 */
package cn.rongcloud.rce.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtils {
    public static final String LOG_TAG = "diff";

    // ==========================================
    // 时间字符串的相互转换
    // ==========================================

    public static String getStringToday(String format) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(currentTime);
    }

    /**
     * format string of datetime,该函数只支持不含中文的格式参数 如"MM/dd/yy h:mmap
     *
     * @param ms      要格式化的时间
     * @param pattern 格式化的样式
     */
    public static String formatTimeSimple(long ms, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        // An invalid pattern makes applyPattern throw IllegalArgumentException.
        dateFormat.applyPattern(pattern);
        Date currentTime = new Date();
        currentTime.setTime(ms);
        return dateFormat.format(currentTime);
    }

    /**
     * 将指定格式的时间字符串转换成毫秒
     *
     * @param timeString 时间字符串
     * @param format     时间字符串的格式
     */
    public static long formatTimeStringToMillis(String timeString, String format) {

        // A ParseException is only printed and leaves currenttime empty, so Long.parseLong then
        // throws NumberFormatException instead of returning a value.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(format);
        String currenttime = "";
        try {
            currenttime = String.valueOf(sdf.parse(timeString).getTime());
            currenttime = currenttime.substring(0, currenttime.length());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong(currenttime);
    }

    /**
     * 字符串转换成日期
     *
     * @param dateStr 日期字符串
     * @param format  日期格式
     * @return date
     */
    public static Date stringToDate(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Date date = null;
        // Returns null instead of throwing when dateStr does not match format.
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
        return date;
    }

    /**
     * 返回 格式为 mm:ss
     *
     * @param timeMs 秒数
     */
    public static String secondToMinutes(int timeMs) {
        // Hours are discarded because minutes are taken modulo 60, so 3725 seconds gives "02:05"
        // and 3600 gives "00:00".
        int seconds = timeMs % 60;
        int minutes = timeMs / 60 % 60;
        StringBuilder formatBuilder = new StringBuilder();
        // The Formatter uses the default locale, so the digits follow that locale's conventions.
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 返回 格式为 hh:mm:ss
     *
     * @param timeMs 秒数
     */
    public static String secondToMinutesTwo(int timeMs) {
        // e.g. 3725 gives "1:02:05".
        int hours = timeMs / (60 * 60); //算出 小时
        int minutes = ((timeMs % (60 * 60)) / 60);//算出 分钟
        int seconds = (timeMs % 60);//算出 秒
        StringBuilder formatBuilder = new StringBuilder("");
        // Hours are not padded and appear only when non-zero, while minutes and seconds are always
        // two digits. So 59 gives "00:59" and 36000 gives "10:00:00".
        if (hours > 0) {//*小时
            formatBuilder.append(hours);
            formatBuilder.append(":");
        }
        if (minutes > 0) {//*分钟
            if (minutes > 9) {
                formatBuilder.append(minutes);
                formatBuilder.append(":");
            } else {
                formatBuilder.append(0);
                formatBuilder.append(minutes);
                formatBuilder.append(":");
            }
        } else {
            formatBuilder.append("00");
            formatBuilder.append(":");
        }

        if (seconds > 0) {//*秒
            if (seconds > 9) {
                formatBuilder.append(seconds);
            } else {
                formatBuilder.append(0);
                formatBuilder.append(seconds);
            }
        } else {
            formatBuilder.append("00");
        }
        return formatBuilder.toString();
    }

    /**
     * 将指定的日期转换成指定的格式的字符串
     *
     * @param date
     * @param format 日期格式
     */
    public static String dateToString(Date date, String format) {
        // format of the date
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    /**
     * 参数为Date类型
     *
     * @param date1
     * @param date2
     * @return long
     */
    public static long compareMin(Date date1, Date date2) {
        long l = 0;
        if (date1 == null || date2 == null) {//如果周期 还有收到终止时间 则无法计算差值
            return 0;
        }
        // When date2 is earlier than date1, it is treated as the same clock time on the next day
        // by adding 24 hours. For example, date1 at 23:30 and date2 at 00:15 on the same day give
        // 45. The result is whole minutes, rounded down.
        if (date2.getTime() >= date1.getTime()) {
            l = date2.getTime() - date1.getTime();// 用结束时间-开始时间
        } else if (date2.getTime() < date1.getTime()) {
            l = (date2.getTime() + 60 * 60 * 24 * 1000) - date1.getTime();
        }
        return Math.abs(l) / (60 * 1000);
    }

    /**
     * 向date中加入若干分钟
     */
    public static Date addMinutes(Date date, int minutes) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into hours, days and months, so adding 90 minutes to 23:00
        // lands at 00:30 on the next day.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * 向date中加入若干分钟
     */
    public static String addMinutes(String date, int minutes, String format) {
        if (date == null) {
            return null;
        }
        Date date1 = DateUtils.stringToDate(date, format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        calendar.add(Calendar.MINUTE, minutes);
        // The result is written back in the same pattern that was used to parse the input.
        return dateToString(calendar.getTime(), format);
    }

    /**
     * 获取表单时间 格式为: year/mm/dd hh:mm
     */
    public static String getScheduleTime(int year, int month, int day,
                                          int hour, int minute) {
        //mm为不足两位数补0
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("/");
        // month is written as given, so callers must pass it 1-based. getDefaultScheduleTime and
        // getScheduleTime(long) add 1 to Calendar's 0-based month before calling this.
        sb.append(getFormatTime(month));
        sb.append("/");
        sb.append(getFormatTime(day));
        sb.append(" ");
        sb.append(getFormatTime(hour));
        sb.append(":");
        sb.append(getFormatTime(minute));
        return sb.toString();
    }

    private static String getFormatTime(int time) {
        StringBuilder sb = new StringBuilder();
        // Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
        if (time < 10) {
            sb.append("0");
            sb.append(time);
        }else{
            sb.append(time);
        }
        return sb.toString();
    }

    /**
     * 获取默认的时间
     */
    public static String getDefaultScheduleTime() {
        // 获取系统时间
        Calendar cal = Calendar.getInstance();
        // 设置时间为1分钟以后
        cal.add(Calendar.MINUTE, 1);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        return getScheduleTime(year, month, day, hour, minute);
    }

    /**
     * 如果是今天，则显示为“HH:mm”格式；否则显示“yyyy/MM/dd HH:mm”
     */
    public static String getScheduleTime(long timestamp) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        long today = getTodayMorning();
        long tomorrow = getTodayNight();

        // Both bounds are strict, so a timestamp exactly at midnight or at 23:59:59.999 falls into
        // the yyyy/MM/dd HH:mm branch.
        if (timestamp > today && timestamp < tomorrow) {
            return getFormatTime(hour) + ":" + getFormatTime(minute);
        } else {
            return getScheduleTime(year, month + 1, day, hour, minute);
        }
    }

    /**
     * Midnight at the start of the current day in the default time zone, as epoch milliseconds.
     */
    public static long getTodayMorning() {
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.SECOND, 0);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.MILLISECOND, 0);
        return morning.getTimeInMillis();
    }

    /**
     * The last millisecond of the current day, 23:59:59.999, in the default time zone.
     */
    public static long getTodayNight() {
        Calendar night = Calendar.getInstance();
        night.set(Calendar.HOUR_OF_DAY, 23);
        night.set(Calendar.SECOND, 59);
        night.set(Calendar.MINUTE, 59);
        night.set(Calendar.MILLISECOND, 999);
        return night.getTimeInMillis();
    }

    public static boolean isCurrentYear(long timestamp) {
        // Formats the millisecond value straight into a year and compares it with the Calendar's
        // current year, both in the default time zone.
        String yearStr = new SimpleDateFormat("yyyy").format(timestamp);
        int year = Integer.parseInt(yearStr);
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        return (currentYear == year);
    }

    /**
     * The same for epoch milliseconds written as text (release times of the version history).
     */
    public static boolean isCurrentYear(String timestamp) {
        // Throws NumberFormatException when the text is not a whole number.
        return isCurrentYear(Long.parseLong(timestamp));
    }

    /*根据小时返回对应的时段名称*/
    public static String showTimeView(int houday) {
        String s = null;
        // Hours 22 to 24 map to 晚上, 0 to 6 map to 凌晨, 7 to 12 map to 上午, and 13 to 21 map to 下午.
        // Any value outside 0 to 24 returns null.
        if (houday >= 22 && houday <= 24) {
            s = "晚上";
        } else if (houday >= 0 && houday <= 6) {
            s = "凌晨";
        } else if (houday > 6 && houday <= 12) {
            s = "上午";
        } else if (houday > 12 && houday < 22) {
            s = "下午";
        }
        return s;
    }

}
