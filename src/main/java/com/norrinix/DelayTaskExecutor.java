package com.norrinix;

public class DelayTaskExecutor {
    public static Object postDelayed(Runnable a0, int a1) { return null; }
}
