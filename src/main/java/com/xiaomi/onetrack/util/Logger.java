/*
 * Thin wrapper over android.util.Log in which the many alias names all end in d, i, w or e. Debug
 * output passes through a switch made of three public flags, while info, warn and error always
 * log. Tags are passed through unchanged; only makeTag and buildTag add the prefix.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log helper of the OneTrack code: writes to android.util.Log, debug lines only while debugging is on.
 */
public class Logger {

    private static final String PREFIX = "OneTrack-";

    /** debug switch read by the callers (three names for the same switch in the code). */
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    public static boolean debugMode = false;

    /**
     * Sets all three flags together, the only call that keeps them in step.
     */
    public static void setDebug(boolean on) {
        debugEnabled = on;
        DEBUG = on;
        debugMode = on;
    }

    /**
     * Any one flag set to true enables debug output, so clearing one flag directly leaves debug on
     * while another is still set.
     */
    private static boolean isDebug() {
        return debugEnabled || DEBUG || debugMode;
    }

    /**
     * makeTag("Upload") gives "OneTrack-Upload".
     */
    public static String makeTag(String name) {
        return PREFIX + name;
    }

    public static String buildTag(String name) {
        return makeTag(name);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugWithCause(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        // info, w and e ignore the debug switch and always write.
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * Accepts any Object and logs its String.valueOf text, for example an exception's toString.
     */
    public static void error(String tag, Object msg) {
        e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
