package com.miui.zeus.mimo.sdk;

public class MainThreadExecutor {
    public static Object executor;
    public static Object post(Runnable a0) { return null; }
}
