package com.xiaomi.onetrack.http;

import android.content.Context;

public class NetworkUtils2 {
    public static Object getNetworkType(Context a0) { return null; }
    public static boolean isNetworkConnected() { return false; }
}
