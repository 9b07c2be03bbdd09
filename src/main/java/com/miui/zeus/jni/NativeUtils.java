package com.miui.zeus.jni;

public class NativeUtils {
    public static Object a(String a0, boolean a1) { return null; }
}
