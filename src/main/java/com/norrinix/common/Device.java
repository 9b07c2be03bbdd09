/*
 * Reads Android system properties through reflection on the hidden SystemProperties class and
 * turns them into typed debug switches. The caller's default is returned whenever a property is
 * unset, empty, unreadable or unparsable. It also looks up installed packages, returning null
 * instead of throwing.
 */
package com.norrinix.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Debug switches of the ad code, read from system properties ("debug.reaper.*", set with adb setprop), and
 * package lookups. Unset properties give the caller's default.
 */
public class Device {

    private static final int DEFAULT_CSJ_SI_INTERVAL = 30;

    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            Object v = get.invoke(null, key, defValue);
            return v == null ? defValue : (String) v;
        } catch (Throwable t) {
            return defValue;
        }
    }

    public static String getStringProperty(String key, String defValue) {
        // Unset and empty properties are treated alike and give defValue.
        String v = getSystemProperty(key, "");
        return TextUtils.isEmpty(v) ? defValue : v;
    }

    public static boolean getBooleanProperty(String key, boolean defValue) {
        String v = getSystemProperty(key, "");
        if (TextUtils.isEmpty(v)) {
            return defValue;
        }
        // Only "true" in any case, or "1", counts as true; any other set value, such as "yes",
        // gives false rather than defValue.
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public static boolean getBooleanSystemProperty(String key, boolean defValue) {
        return getBooleanProperty(key, defValue);
    }

    public static long getLongProperty(String key, long defValue) {
        try {
            String v = getSystemProperty(key, "");
            // Surrounding spaces are trimmed, and text such as "abc" falls back to defValue.
            return TextUtils.isEmpty(v) ? defValue : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int getIntProperty(String key, int defValue) {
        return (int) getLongProperty(key, defValue);
    }

    /** Test mode of one ad source ("debug.reaper.&lt;source&gt;.test"). */
    public static boolean isTestMode(String adSourceName) {
        // For example, the source name "abc" reads the property "debug.reaper.abc.test".
        return getBooleanProperty("debug.reaper." + adSourceName + ".test", false);
    }

    public static boolean isDebugMode() {
        return getBooleanProperty("debug.reaper.debug", false);
    }

    /** A fixed "now" for tests of the daily limits, empty when unset. */
    public static String getTestTimeStamp() {
        return getSystemProperty("debug.reaper.test.timestamp", "");
    }

    public static String getTestGlobalResetDay() {
        return getSystemProperty("debug.reaper.test.reset_day", "");
    }

    /**
     * A fixed value that is not read from any property.
     */
    public static int getDefaultCsjSiInterval() {
        return DEFAULT_CSJ_SI_INTERVAL;
    }

    /** The installed package, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // A null context or an empty name skips the lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags of 0 ask only for the basic package info.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getSelfPackageInfo(Context context) {
        return context == null ? null : getPackageInfo(context, context.getPackageName());
    }
}
