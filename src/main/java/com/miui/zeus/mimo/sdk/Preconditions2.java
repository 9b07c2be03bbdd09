package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Preconditions2 {
    public static Object checkNotNull(String a0) { return null; }
    public static void checkArgument(boolean a0) {}
    public static void checkNotNull(Context a0) {}
    public static void checkNotNull(SQLiteDatabase a0) {}
    public static void checkNotNull(String a0, CacheEntry a1) {}
    public static Object checkNotNull(VideoSource a0) { return null; }
    public static Object checkNotNull(Cache a0) { return null; }
    public static void checkNotNull(byte[] a0, String a1) {}
    public static void checkArgument(boolean a0, String a1) {}
    public static Object checkNotNull(byte[] a0) { return null; }
}
