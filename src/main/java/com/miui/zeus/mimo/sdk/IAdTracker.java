package com.miui.zeus.mimo.sdk;

public interface IAdTracker {
    void trackLog(String a0, String a1);
    void trackEvent(String a0, String a1);
    void trackAdRequest(String a0, String a1, ParsedUrl a2, String a3, String a4, String a5, long a6, String a7);
    class ParsedUrl {
    }
}
