package com.norrinix;

public class VideoCacheManager {
    public static void getInstance() {}
}
