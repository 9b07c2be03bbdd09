package com.miui.zeus.mimo.sdk;

public class Preconditions {
    public static Object checkNotNull(CacheStore2 a0) { return null; }
    public static Object checkNotNull(HeaderInjector a0) { return null; }
}
