package com.xiaomi.onetrack.util;

public class CommonUtil {
    public static boolean hasRegionOverride() { return false; }
    public static boolean isInternational() { return false; }
    public static Object getMiniProgramId() { return null; }
    public static Object getAppName() { return null; }
    public static Object isSystemApp() { return null; }
    public static Object isDomesticRom() { return null; }
    public static Object getAppBuildVersion() { return null; }
    public static String getMcc() { return null; }
    public static boolean isEmpty(String a0) { return false; }
    public static Object getModel() { return null; }
    public static Object getAndroidVersion() { return null; }
    public static String isMiui() { return null; }
    public static Object getLanguage() { return null; }
    public static Object getResolution() { return null; }
    public static String getUserId() { return null; }
    public static boolean isDisabled(String a0) { return false; }
    public static Object getOsVersion() { return null; }
    public static Object getDeviceId() { return null; }
    public static Object getRegion() { return null; }
    public static boolean isBlocked(String a0) { return false; }
    public static boolean shouldSkip(String a0) { return false; }
}
