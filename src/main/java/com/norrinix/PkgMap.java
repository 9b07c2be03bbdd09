package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONArray;

public class PkgMap {
    public static Object fromJson(JSONArray a0) { return null; }
}
