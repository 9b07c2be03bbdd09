package com.norrinix.thirdparty.fastjson;

public class JSON {
    public static Object parseObject(String a0) { return null; }
}
