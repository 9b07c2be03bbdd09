/*
 * Converts JSON text to this package's JSONObject/JSONArray trees and back, while org.json does
 * the actual parsing and printing. Reading runs text, then an org.json value, then fromOrg, which
 * rebuilds nested objects and arrays and turns JSONObject.NULL into Java null. Writing runs wrap,
 * which lifts plain Maps and Collections, then toOrg, which maps Java null back to
 * JSONObject.NULL. Parse errors come back as a null result, not an exception.
 */
package com.norrinix.thirdparty.fastjson;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.Map;

/**
 * Parsing entry of the ad SDK's bundled JSON library.
 */
public class JSON {

    /** The parsed object, or null when the text is not a JSON object. */
    public static JSONObject parseObject(String text) {
        // Blank text such as "  " returns null before org.json is reached.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JSONObject.from(new org.json.JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JSONArray.from(new org.json.JSONArray(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Object parse(String text) {
        try {
            return fromOrg(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * toOrg maps null to JSONObject.NULL, so toJSONString(null) prints "null". A String argument
     * is printed by its own toString.
     */
    public static String toJSONString(Object o) {
        Object v = toOrg(wrap(o));
        return v == null ? "null" : v.toString();
    }

    @SuppressWarnings("unchecked")
    static Object wrap(Object o) {
        if (o instanceof JSONObject || o instanceof JSONArray) {
            return o;
        }
        if (o instanceof Map) {
            return new JSONObject((Map<String, Object>) o);
        }
        if (o instanceof Collection) {
            return new JSONArray((Collection<?>) o);
        }
        return o;
    }

    static Object fromOrg(Object o) {
        if (o instanceof org.json.JSONObject) {
            return JSONObject.from((org.json.JSONObject) o);
        }
        if (o instanceof org.json.JSONArray) {
            return JSONArray.from((org.json.JSONArray) o);
        }
        // JSON null reads back as Java null.
        return o == org.json.JSONObject.NULL ? null : o;
    }

    static Object toOrg(Object o) {
        if (o instanceof JSONObject) {
            return ((JSONObject) o).toOrg();
        }
        if (o instanceof JSONArray) {
            return ((JSONArray) o).toOrg();
        }
        return o == null ? org.json.JSONObject.NULL : o;
    }
}
