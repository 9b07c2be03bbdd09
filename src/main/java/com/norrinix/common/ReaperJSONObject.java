/*
 * Every typed put overload boxes its value and goes through the Object put, so all share the null
 * mapping and the swallowed exception, and each returns this for chaining.
 */
package com.norrinix.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject whose put never throws (a failed put is skipped) and reads null as JSONObject.NULL.
 */
public class ReaperJSONObject extends JSONObject {

    public ReaperJSONObject() {
        super();
    }

    public ReaperJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public ReaperJSONObject put(String name, Object value) {
        try {
            // Mapping null to JSONObject.NULL keeps the key present, whereas a plain put with null
            // removes it; a rejected value such as a NaN or infinite double leaves the object
            // unchanged.
            super.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public ReaperJSONObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public ReaperJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public ReaperJSONObject put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public ReaperJSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    /**
     * Same text as toString, compact with no indentation.
     */
    public String toJSONString() {
        return toString();
    }
}
