package com.norrinix.loader.policy;

public class BannerPositionPolicy {
    public static class AdSize {
    }
    public static Object AdSize;
}
