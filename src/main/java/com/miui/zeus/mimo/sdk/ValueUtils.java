/*
 * Static string and number helpers that favour defaults over exceptions: parse failures return the
 * caller's default, and a formatting failure returns an empty string.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.math.BigDecimal;

public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * Rounds half up at the given scale with BigDecimal, then formats the result with a pattern
     * built around scale; any exception yields "". new BigDecimal(d) uses the exact binary value
     * of d, so the rounding applies to that value.
     */
    public static String formatDouble(double d, int scale) {
        String result = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP);
            result = String.format(mimo_1011.s.s.s.d(new byte[]{}, "") + scale + mimo_1011.s.s.s.d(new byte[]{}, ""),
                    bigDecimal.doubleValue());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True only for null or zero length; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    /**
     * Two nulls are equal and one null is not. Otherwise the lengths must match, and each pair of
     * chars must be identical or differ by exactly 32, for example 'a' (97) and 'A' (65).
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }

        char[] c1 = str1.toCharArray();
        char[] c2 = str2.toCharArray();

        if (c1.length != c2.length) {
            return false;
        }

        for (int i = 0; i < c1.length; i++) {
            char a1 = c1[i];
            char a2 = c2[i];

            if ((a1 == a2 || a1 + 32 == a2 || a1 - 32 == a2) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Boolean.parseBoolean never throws and gives true only for "true" in any case, so non-empty
     * text such as "yes" returns false, not defaultValue.
     */
    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Boolean.parseBoolean(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Non-numeric or out-of-range text such as "2147483648" makes parseInt throw, which returns
     * defaultValue.
     */
    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Same rules as stringToInt, with the range of long.
     */
    public static long stringToLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
