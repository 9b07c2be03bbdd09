/*
 * Formats and parses times with one pattern, using Locale.US and the default time zone, and makes
 * a new SimpleDateFormat on each call.
 */
package com.norrinix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting of the ad SDK's logs and test timestamps ("yyyy-MM-dd HH:mm:ss").
 */
public final class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /** The time as a millisecond timestamp string; the text itself when it is already a number. */
    public static String toTimeStamp(String time) {
        // A null input yields an empty string.
        if (time == null) {
            return "";
        }
        try {
            // Numeric text such as " 42 " is returned trimmed, as "42".
            Long.parseLong(time.trim());
            return time.trim();
        } catch (NumberFormatException ignored) {
        }
        try {
            // Unlike the numeric check, this step does not trim the text; text that does not match
            // the pattern gives an empty string.
            return String.valueOf(new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
