// Stand-in for the UVCCamera common library's LogUtils (com.serenegiant.utils), written from the app's
// calls: logging through android.util.Log under one tag.
package com.serenegiant.utils;

import android.util.Log;

public final class LogUtils {
    private static String tag = "LogUtils";

    private LogUtils() {
    }

    public static void tag(String newTag) { tag = newTag; }
    public static void v(String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(tag, String.valueOf(msg)); }
}
