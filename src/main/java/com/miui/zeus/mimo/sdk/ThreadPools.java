package com.miui.zeus.mimo.sdk;

public class ThreadPools {
    public static Object EXECUTOR;
}
