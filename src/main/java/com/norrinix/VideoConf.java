package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

public class VideoConf {
    public static void fromJson(JSONObject a0) {}
}
