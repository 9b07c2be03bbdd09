package com.xiaomi.onetrack.cache;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch {
    public EventBatch(JSONArray a0, int a1, ArrayList<Long> a2, boolean a3) {
    }
    public ArrayList<Long> eventIds;
    public Object events;
    public boolean isLastBatch;
    public void setAppId(String a0) {}
    public void setType(String a0) {}
    public void setRegion(long a0) {}
    public void setToJSONObject(JSONObject a0) {}
    public void setConfigValue(int a0) {}
    public Object getAppId() { return null; }
    public Object getRegion() { return null; }
    public Object getType() { return null; }

}
