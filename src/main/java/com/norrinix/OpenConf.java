package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

public class OpenConf {
    public static void fromJson(JSONObject a0) {}
}
