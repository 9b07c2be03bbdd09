package com.miui.zeus.mimo.sdk;

public class TaskRunner {
    public static Object run(Runnable a0) { return null; }
}
