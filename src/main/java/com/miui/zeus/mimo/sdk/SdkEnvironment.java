package com.miui.zeus.mimo.sdk;

public class SdkEnvironment {
    public static Object getAppContext() { return null; }
    public static Object getSessionId() { return null; }
}
