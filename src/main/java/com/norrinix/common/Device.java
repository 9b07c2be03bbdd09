package com.norrinix.common;

import android.content.Context;

public class Device {
    public static Object getSystemProperty(String a0, String a1) { return null; }
    public static Object getDefaultCsjSiInterval() { return null; }
    public static Object getBooleanSystemProperty(String a0, boolean a1) { return null; }
    public static Object isTestMode(String a0) { return null; }
    public static Object a(String a0, boolean a1) { return null; }
    public static long a(String a0, long a1) { return 0; }
    public static Object getLongProperty(String a0, long a1) { return null; }
    public static Object getStringProperty(String a0, String a1) { return null; }
    public static Object getIntProperty(String a0, int a1) { return null; }
    public static boolean getTestTimeStamp() { return false; }
    public static boolean getTestGlobalResetDay() { return false; }
    public static Object isDebugMode() { return null; }
    public static Object getBooleanProperty(String a0, boolean a1) { return null; }
    public static boolean getPackageInfo(Context a0, String a1) { return false; }
    public static String getSelfPackageInfo(Context a0) { return null; }
}
