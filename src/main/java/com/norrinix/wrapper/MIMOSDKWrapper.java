package com.norrinix.wrapper;

public class MIMOSDKWrapper {
    public static class InterstitialAdRequester {
    }
    public static void getTag() {}
}
