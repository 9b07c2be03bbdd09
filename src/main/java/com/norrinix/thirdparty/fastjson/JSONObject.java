/*
 * Insertion-ordered map form of a JSON object. Values are kept in this package's form: the Map
 * constructor and the overridden put both pass values through JSON.wrap, and from copies an
 * org.json object key by key through JSON.fromOrg. Typed getters never throw on a missing or
 * mistyped value; they return null, 0 or false instead. toOrg rebuilds an org.json object for
 * printing.
 */
package com.norrinix.thirdparty.fastjson;

import org.json.JSONException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON object of the ad SDK's bundled JSON library: a map whose nested objects/arrays are JSONObject/JSONArray.
 * Parsing and writing go through org.json.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
        super();
    }

    public JSONObject(Map<String, Object> map) {
        super();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                // Each value is wrapped here, so a nested Map is stored as a new JSONObject copy.
                super.put(e.getKey(), JSON.wrap(e.getValue()));
            }
        }
    }

    static JSONObject from(org.json.JSONObject json) {
        JSONObject out = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            out.put(k, JSON.fromOrg(json.opt(k)));
        }
        return out;
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, JSON.wrap(value));
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public JSONObject getJSONObject(String key) {
        Object v = get(key);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    public JSONArray getJSONArray(String key) {
        Object v = get(key);
        return v instanceof JSONArray ? (JSONArray) v : null;
    }

    public int getIntValue(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            // Strings are parsed as integers: "42" gives 42, while "4.5", "abc" or a missing key
            // give 0. Numbers are cut by intValue, so 4.9 gives 4.
            return v == null ? 0 : Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBooleanValue(String key) {
        Object v = get(key);
        // Non-Boolean values go through Boolean.parseBoolean on their text, so "TRUE" gives true,
        // while "yes" or 1 give false.
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
    }

    org.json.JSONObject toOrg() {
        org.json.JSONObject out = new org.json.JSONObject();
        for (Map.Entry<String, Object> e : entrySet()) {
            // An entry that org.json rejects is left out, and the remaining keys are still
            // written.
            try {
                out.put(e.getKey(), JSON.toOrg(e.getValue()));
            } catch (JSONException ignored) {
            }
        }
        return out;
    }

    public String toJSONString() {
        return toOrg().toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    static boolean isList(Object o) {
        return o instanceof List;
    }
}
