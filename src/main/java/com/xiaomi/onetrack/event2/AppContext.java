package com.xiaomi.onetrack.event2;

import android.content.Context;

public class AppContext {
    public static Context getContext() { return null; }
    public static Object getGid() { return null; }
    public static Object getAppUniqueId() { return null; }
    public static void getApplicationContext() {}
    public static Object getVersionName() { return null; }
    public static Object getAppVersion() { return null; }
    public static Object getAppPackageName() { return null; }
    public static Object getDeviceInfo() { return null; }
}
