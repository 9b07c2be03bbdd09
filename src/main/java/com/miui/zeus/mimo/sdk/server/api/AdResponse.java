package com.miui.zeus.mimo.sdk.server.api;

import java.util.List;
import org.json.JSONObject;

public class AdResponse {
    public boolean isSuccessful() { return false; }
    public List<BaseAdInfo> getAdInfos() { return null; }
    public JSONObject getResponseJson() { return null; }
}
