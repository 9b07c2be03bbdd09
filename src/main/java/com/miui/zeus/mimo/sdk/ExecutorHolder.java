package com.miui.zeus.mimo.sdk;

public class ExecutorHolder {
    public static Object EXECUTOR;
}
