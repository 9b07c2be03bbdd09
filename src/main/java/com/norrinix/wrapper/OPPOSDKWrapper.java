package com.norrinix.wrapper;

public class OPPOSDKWrapper {
    public static class OPPOAdRequester {
    }
    public static void getTag() {}
}
