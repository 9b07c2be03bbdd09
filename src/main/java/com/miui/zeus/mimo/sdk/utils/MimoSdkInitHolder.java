package com.miui.zeus.mimo.sdk.utils;

import com.miui.zeus.mimo.sdk.server.MimoAdServer;

public class MimoSdkInitHolder {
    public static MimoAdServer isStagingOn() { return null; }
    public static void isDebugOn() {}
    public static Object getVersionName() { return null; }
    public static void setDebugOnSetting(boolean a0) {}
}
