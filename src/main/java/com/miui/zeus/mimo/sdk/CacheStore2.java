package com.miui.zeus.mimo.sdk;

public interface CacheStore2 {
    CacheEntry get(String a0);
    void put(Object a0, CacheEntry a1);
}
