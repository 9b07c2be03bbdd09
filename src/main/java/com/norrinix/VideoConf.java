package com.norrinix;

import com.norrinix.thirdparty.fastjson.JSONObject;

/**
 * Video ad settings of an ad position, as the mediation config gives it.
 */
public class VideoConf {

    private final JSONObject json;

    /** Default settings (none configured). */
    public VideoConf() {
        // Default object with nothing configured. fromJson below never falls back to this; it
        // returns null for a null object.
        this(new JSONObject());
    }

    private VideoConf(JSONObject json) {
        this.json = json;
    }

    public static VideoConf fromJson(JSONObject json) {
        // A null object yields null rather than an empty config, so callers must check for null.
        return json == null ? null : new VideoConf(json);
    }

    public String getString(String key) {
        return json.getString(key);
    }

    public int getInt(String key) {
        return json.getIntValue(key);
    }

    /** Countdown of the reward video template in seconds ("countdown_time"), 0 when not set. */
    public int getCountdownTime() {
        // Same value as getInt("countdown_time").
        return json.getIntValue("countdown_time");
    }
}
