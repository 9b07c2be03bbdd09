package com.miui.zeus.mimo.sdk;

public class NetworkUtils2 {
    public static boolean isNetworkConnected(boolean a0) { return false; }
    public static Object getNetworkSubtype(Object a0) { return null; }
    public static Object getNetStateName(Object a0) { return null; }
}
