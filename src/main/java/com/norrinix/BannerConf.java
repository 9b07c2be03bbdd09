package com.norrinix;

public class BannerConf {
    public Object getAppInfoShowType() { return null; }
    public static Object fromJson(Object a0) { return null; }
}
