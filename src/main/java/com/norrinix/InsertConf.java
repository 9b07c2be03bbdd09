package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

public class InsertConf {
    public static void fromJson(JSONObject a0) {}
}
