package com.norrinix;

public class SdkManager {
    public static void getInstance() {}
}
