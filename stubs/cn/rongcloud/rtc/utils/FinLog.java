// Stand-in for the RTC SDK's logger (cn.rongcloud.rtc.utils.FinLog), written from the app's calls.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
