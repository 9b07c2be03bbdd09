/*
 * Thin wrapper over one private SharedPreferences file, reached through the application context,
 * plus day arithmetic on a stored millisecond time. With a null context, reads come back absent or
 * empty and writes are dropped.
 */
package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the ad SDK's active-day bookkeeping.
 */
public final class PreferenceUtil {

    private static final String FILE = "reaper_active";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means an activity context opens the same file as
        // any other.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return context != null && prefs(context).contains(key);
    }

    public static String getString(Context context, String key) {
        return context == null ? "" : prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            // apply writes asynchronously, so the value is visible to reads at once but may reach
            // disk later.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** Whole days in a span of milliseconds. */
    public static int toDays(long millis) {
        // Integer division floors, so 90,000,000 ms (25 hours) gives 1.
        return (int) (millis / DAY_MILLIS);
    }

    /** Days since the first recorded activity (0 when none is recorded). */
    public static int getActiveDays(Context context) {
        String first = getString(context, ActiveKeys.LAST_ACTION_TIME_PREF);
        try {
            // An absent key or a non-numeric value fails parsing here and gives 0; a stored time
            // of zero or below also gives 0.
            long t = Long.parseLong(first);
            return t > 0 ? toDays(System.currentTimeMillis() - t) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
