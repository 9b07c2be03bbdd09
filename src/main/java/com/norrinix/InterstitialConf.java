package com.norrinix;

public class InterstitialConf {
    public static Object fromJson(Object a0) { return null; }
}
