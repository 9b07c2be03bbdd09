package com.norrinix.loader;

public class ReaperCustomController {
    public static boolean isCanUsePhoneState() { return false; }
    public static boolean isCanUseAppList() { return false; }
    public static boolean isCanUseLocation() { return false; }
    public static boolean isCanUseWriteExternal() { return false; }
    public static boolean isCanUseOaid() { return false; }
    public static void isCanUseAndroidId() {}
    public static void isCanUseWifiState() {}
}
