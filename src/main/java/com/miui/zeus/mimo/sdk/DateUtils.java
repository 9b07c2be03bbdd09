package com.miui.zeus.mimo.sdk;

/**
 * Time units of the SDK's timeouts (ms).
 */
public class DateUtils {
    /** One timeout step: 10 s. */
    public static final int TIME_UNIT = 10 * 1000;
    public static final long ONE_MINUTE = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    public static final long ONE_DAY = 24 * ONE_HOUR;
}
