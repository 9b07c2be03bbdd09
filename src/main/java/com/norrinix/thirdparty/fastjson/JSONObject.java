package com.norrinix.thirdparty.fastjson;

import java.util.Map;

public class JSONObject {
    public JSONArray getJSONArray(String a0) { return null; }
    public Object getJSONObject(String a0) { return null; }
    public Object getString(String a0) { return null; }
    public void put(String a0, Map<String,Object> a1) {}
    public Object get(String a0) { return null; }
    public Object toJSONString() { return null; }
}
