package com.miui.zeus.mimo.sdk;

public class SdkLogger {
    public static void error(String a0, String a1, Exception a2) {}
}
