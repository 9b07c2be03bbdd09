/*
 * List form of a JSON array whose elements are kept in this package's form. The Collection
 * constructor passes each item through JSON.wrap, and from copies an org.json array element by
 * element via JSON.fromOrg. toOrg reverses that for printing. Elements added with the inherited
 * add are stored as given, without wrapping.
 */
package com.norrinix.thirdparty.fastjson;

import java.util.ArrayList;
import java.util.Collection;

/**
 * JSON array of the ad SDK's bundled JSON library: a list whose nested objects/arrays are JSONObject/JSONArray.
 */
public class JSONArray extends ArrayList<Object> {

    public JSONArray() {
        super();
    }

    public JSONArray(Collection<?> items) {
        super();
        if (items != null) {
            for (Object o : items) {
                add(JSON.wrap(o));
            }
        }
    }

    static JSONArray from(org.json.JSONArray json) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < json.length(); i++) {
            out.add(JSON.fromOrg(json.opt(i)));
        }
        return out;
    }

    /**
     * Returns null for a non-object element and for a null element alike. An index out of range
     * still throws from get.
     */
    public JSONObject getJSONObject(int index) {
        Object v = get(index);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    org.json.JSONArray toOrg() {
        org.json.JSONArray out = new org.json.JSONArray();
        for (Object o : this) {
            out.put(JSON.toOrg(o));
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
}
