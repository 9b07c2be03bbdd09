/*
 * Writes OAID provider errors and warnings to logcat, using the caller's tag or "OaidLogger" when
 * that tag is null or empty.
 */
package com.norrinix.ld.sdk.oaid.log;

import android.util.Log;

/**
 * Log of the OAID providers.
 */
public class OaidLogger {
    private static final String TAG = "OaidLogger";

    public static void error(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a string.
        Log.e(TextUtilsCompat.tag(tag, TAG), String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(TextUtilsCompat.tag(tag, TAG), String.valueOf(msg));
    }

    private static final class TextUtilsCompat {
        static String tag(String tag, String fallback) {
            return tag == null || tag.isEmpty() ? fallback : tag;
        }
    }
}
