package com.miui.zeus.mimo.sdk.server.cache;

public class MsaDiskLruCacheProxyService {
    public int fetchCache(String a0) { return 0; }
    public int deleteCache(String a0) { return 0; }
}
