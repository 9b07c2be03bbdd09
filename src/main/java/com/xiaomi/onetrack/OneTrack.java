package com.xiaomi.onetrack;

import java.util.List;

import java.util.Map;

public class OneTrack {
    public static class IEventHook {
    }
    public static Object Mode;
    public void setCustomPrivacyPolicyAccepted(boolean a0) {}
    public static void setDebugMode(boolean a0) {}
    public void track(String a0, Map<String,Object> a1) {}
    public static void setAccessNetworkEnable(Object a0, boolean a1) {}
    public static Object createInstance(Object a0, Configuration a1) { return null; }
    public void adTrack(String a0, Map<String,Object> a1) {}
    public void adTrack(String a0, Map<String,Object> a1, List<String> a2) {}
}
