package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

/**
 * Banner ad settings of an ad position, as the mediation config gives it.
 */
public class BannerConf {

    private final JSONObject json;

    /** Default settings (none configured). */
    public BannerConf() {
        // Default settings: every getter sees an empty object.
        this(new JSONObject());
    }

    private BannerConf(JSONObject json) {
        this.json = json;
    }

    /**
     * A null JSON object gives null, not the default settings.
     */
    public static BannerConf fromJson(JSONObject json) {
        return json == null ? null : new BannerConf(json);
    }

    public String getString(String key) {
        return json.getString(key);
    }

    /**
     * Uses fastjson's getIntValue, which gives 0 for a missing key.
     */
    public int getInt(String key) {
        return json.getIntValue(key);
    }

    /** How the app facts are shown on the banner ("" = default). */
    public String getAppInfoShowType() {
        String v = json.getString("appInfoShowType");
        return v == null ? "" : v;
    }
}
