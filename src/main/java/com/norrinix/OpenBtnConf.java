package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

/**
 * Open button settings of an ad position, as the mediation config gives it.
 */
public class OpenBtnConf {

    private final JSONObject json;

    /** Default settings (none configured). */
    public OpenBtnConf() {
        // Default object with nothing configured. fromJson below never falls back to this; it
        // returns null for a null object.
        this(new JSONObject());
    }

    private OpenBtnConf(JSONObject json) {
        this.json = json;
    }

    public static OpenBtnConf fromJson(JSONObject json) {
        // A null object yields null rather than an empty config, so callers must check for null.
        return json == null ? null : new OpenBtnConf(json);
    }

    public String getString(String key) {
        return json.getString(key);
    }

    public int getInt(String key) {
        return json.getIntValue(key);
    }

}
