package com.miui.zeus.mimo.sdk;

public class ExecutorHolder2 {
    public static Object EXECUTOR;
    public static Object executor;
}
