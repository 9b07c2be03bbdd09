package com.miui.zeus.mimo.sdk;

public interface CacheStore {
    boolean hasCache(String a0, boolean a1);
    Object getCachePath(String a0);
    String getCachedUrl(String a0);
    String getCacheKey(String a0);
}
