// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: the library's log,
// printed through android.util.Log under the tag set with EasyHttp.debug().
package com.zhouyou.http.utils;

import android.util.Log;

/**
 * Each message here goes to android.util.Log with the bare customTagPrefix as its tag.
 * RxEasyHttp's own HttpLog adds the calling class, method and line to that prefix.
 */
public final class HttpLog {
    public static String customTagPrefix = "RxEasyHttp";
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;

    private HttpLog() {
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(customTagPrefix, String.valueOf(content));
        }
    }

    public static void i(String content) {
        if (allowI) {
            Log.i(customTagPrefix, String.valueOf(content));
        }
    }

    public static void v(String content) {
        if (allowV) {
            Log.v(customTagPrefix, String.valueOf(content));
        }
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(customTagPrefix, String.valueOf(content));
        }
    }

    public static void e(String content, Throwable tr) {
        if (allowE) {
            Log.e(customTagPrefix, String.valueOf(content), tr);
        }
    }
}
