/*
 * Turns a JSON array of objects with "pkg" and "map" keys into a lookup from package name to
 * mapped value, which get then answers.
 */
package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONArray;
import com.norrinix.thirdparty.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Package name mapping of the mediation config (entries of "pkg" to "map").
 */
public class PkgMap {

    /**
     * Keeps config order; a repeated "pkg" overwrites the earlier value but keeps its first
     * position.
     */
    private final Map<String, String> map = new LinkedHashMap<>();

    public static PkgMap fromJson(JSONArray array) {
        PkgMap pkgMap = new PkgMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Objects without "pkg" are skipped; a missing "map" still stores the key with a
                // null value, so get returns null in both cases.
                if (o != null && o.getString("pkg") != null) {
                    pkgMap.map.put(o.getString("pkg"), o.getString("map"));
                }
            }
        }
        return pkgMap;
    }

    public String get(String pkg) {
        return map.get(pkg);
    }
}
