package com.miui.zeus.mimo.sdk;

import java.io.File;

public class DiskLruCache2 {
    public static class Editor {
    }
    public static Object open(File a0, int a1, int a2, long a3) { return null; }
    public DiskLruCache2.Editor edit(String a0) { return null; }
    public static class Snapshot {
    }
    public DiskLruCache2.Snapshot get(String a0) { return null; }
    public void flush() {}
}
