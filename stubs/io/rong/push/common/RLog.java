// Stand-in for the IM SDK's logger (io.rong.push.common.RLog), written from the app's calls.
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static int v(String tag, String msg) { return Log.v(tag, String.valueOf(msg)); }

    public static int d(String tag, String msg) { return Log.d(tag, String.valueOf(msg)); }

    public static int i(String tag, String msg) { return Log.i(tag, String.valueOf(msg)); }

    public static int w(String tag, String msg) { return Log.w(tag, String.valueOf(msg)); }

    public static int w(String tag, String msg, Throwable t) { return Log.w(tag, String.valueOf(msg), t); }

    public static int e(String tag, String msg) { return Log.e(tag, String.valueOf(msg)); }

    public static int e(String tag, String msg, Throwable t) { return Log.e(tag, String.valueOf(msg), t); }
}
