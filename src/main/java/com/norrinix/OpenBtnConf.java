package com.norrinix;

public class OpenBtnConf {
    public static Object fromJson(Object a0) { return null; }
}
