/*
 * Holds a single value, the app id, which Gson fills from the app_id key; it stays null when the
 * key is absent.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Crash report settings.
 */
public class BuglyInfo {
    @SerializedName("app_id")
    private String appId;

    public BuglyInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
