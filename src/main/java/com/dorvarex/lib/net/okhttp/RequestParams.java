package com.dorvarex.lib.net.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters kept in insertion order; a null key is ignored and a null value is sent as
 * an empty string.
 */
public class RequestParams {

    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String key, String value) {
        if (key != null) {
            urlParams.put(key, value == null ? "" : value);
        }
    }

    public boolean hasParams() {
        return !urlParams.isEmpty();
    }
}
