package com.miui.zeus.mimo.sdk;

public class SourceInfoStorageFactory {
    public static Object create() { return null; }
}
