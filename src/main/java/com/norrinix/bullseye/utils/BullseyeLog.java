/*
 * Logging gate for the module: debug output depends on the sLogEnable flag, while error output
 * does not.
 */
package com.norrinix.bullseye.utils;

import android.util.Log;

/**
 * Log switch of the bullseye module. Debug lines are written only while logging is enabled;
 * errors are always written.
 */
public class BullseyeLog {
    public static boolean sLogEnable = false;

    public static void setEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void debug(String tag, String format, Object... args) {
        if (sLogEnable) {
            // String.format runs only when arguments are given, so a message that contains % but
            // has no arguments is logged as is.
            Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    /** Short form of {@link #debug}, used by the macro parameter classes. */
    public static void d(String tag, String format, Object... args) {
        debug(tag, format, args);
    }

    public static void error(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
