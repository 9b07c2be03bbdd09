package com.norrinix.thirdparty.fastjson;

public class JSONArray {
    public int size() { return 0; }
    public JSONObject getJSONObject(int a0) { return null; }
}
