package com.norrinix.wrapper;

public class GroMoreSDKWrapper {
    public static class GroMoreAdRequester {
    }
    public static Object getTag() { return null; }
    public static Object GroMoreAdRequester;
}
