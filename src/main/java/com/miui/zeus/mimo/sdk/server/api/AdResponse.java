/*
 * Wraps the ad server's answer. At construction it parses every object in the "adInfos" array into
 * a BaseAdInfo. Success requires both a zero code and at least one ad that parsed.
 */
package com.miui.zeus.mimo.sdk.server.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer: code, message and the ads it holds.
 */
public class AdResponse {

    private final int code;
    private final String message;
    private final JSONObject responseJson;
    private final List<BaseAdInfo> adInfos = new ArrayList<>();

    public AdResponse(int code, String message, JSONObject responseJson) {
        this.code = code;
        this.message = message;
        this.responseJson = responseJson;
        // A null JSON object, a missing "adInfos" key or a non-array value all leave the list
        // empty.
        JSONArray ads = responseJson != null ? responseJson.optJSONArray("adInfos") : null;
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                // optJSONObject yields null for entries that are not objects, and fromJson then
                // returns null, so such entries are skipped instead of failing the whole answer.
                BaseAdInfo ad = BaseAdInfo.fromJson(ads.optJSONObject(i));
                if (ad != null) {
                    adInfos.add(ad);
                }
            }
        }
    }

    /**
     * A code of 0 with no usable ads still counts as a failure.
     */
    public boolean isSuccessful() {
        return code == 0 && !adInfos.isEmpty();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The list itself is returned, so changes by a caller are seen by every later reader.
     */
    public List<BaseAdInfo> getAdInfos() {
        return adInfos;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }
}
