package com.miui.zeus.mimo.sdk;

public class CacheEntry {
    public CacheEntry(String a0, int a1, String a2) {
    }
    public boolean length;
    public Object url;
    public boolean mime;
    public CacheEntry(String a0, long a1, String a2) {
    }
    public Object key;
    public Object time;
    public Object value;
}
