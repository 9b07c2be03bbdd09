// Stand-in for the phone maker's market SDK log (com.market.sdk.utils), written from the app's calls:
// logging through android.util.Log.
package com.market.sdk.utils;

public final class Log {
    private Log() {
    }

    public static void v(String tag, String msg) { android.util.Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable tr) { android.util.Log.e(tag, String.valueOf(msg), tr); }
}
