package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * User facts attached to events: the dynamic params the host put in.
 */
public class UserInfo {

    private final JSONObject dynamicParams = new JSONObject();

    public void putDynamicParam(String key, Object value) {
        try {
            // A put that fails, such as a null key or a NaN number, is swallowed, and the param is
            // dropped.
            dynamicParams.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public JSONObject getDynamicParams() {
        // Returns the held object itself, so changes made by the caller change the stored params.
        return dynamicParams;
    }
}
