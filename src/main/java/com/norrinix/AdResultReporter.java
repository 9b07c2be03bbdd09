package com.norrinix;

public class AdResultReporter {
    public static void getInstance() {}
    public static void a() {}
}
