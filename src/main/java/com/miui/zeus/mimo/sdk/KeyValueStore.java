package com.miui.zeus.mimo.sdk;

public class KeyValueStore {
    public void putLong(String a0, long a1) {}
    public long getLong(String a0, long a1) { return 0; }
    public String getString(String a0, Object a1) { return null; }
    public int getInt(String a0, int a1) { return 0; }
    public KeyValueStore(String a0) {
    }
    public void putString(String a0, String a1) {}
    public void putInt(String a0, int a1) {}
    public void clear() {}
    public boolean getString(String a0, String a1) { return false; }
    public void remove(String a0) {}
}
