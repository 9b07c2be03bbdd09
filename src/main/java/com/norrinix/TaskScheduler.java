package com.norrinix;

public class TaskScheduler {
    public static class ResponseCallback {
    }
    public static Object a(Runnable a0, long a1) { return null; }
}
