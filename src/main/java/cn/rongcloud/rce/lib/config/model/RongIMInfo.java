/*
 * Holds the IM service settings that Gson fills from snake_case keys such as "app_key" and
 * "navi_server". Each value is a plain string and stays null when its key is absent, so callers
 * must check it before use.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * IM service settings of the configuration: app key and the navigation, media and statistics servers.
 */
public class RongIMInfo {
    /**
     * Each annotation binds its field to a JSON key: renaming a field keeps the mapping, but
     * changing an annotation's text breaks it.
     */
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("navi_server")
    private String naviServer;
    @SerializedName("media_server")
    private String mediaServer;
    @SerializedName("stats_server")
    private String statsServer;

    public RongIMInfo() {
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getNaviServer() {
        return naviServer;
    }

    public void setNaviServer(String naviServer) {
        this.naviServer = naviServer;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(String mediaServer) {
        this.mediaServer = mediaServer;
    }

    public String getStatsServer() {
        return statsServer;
    }

    public void setStatsServer(String statsServer) {
        this.statsServer = statsServer;
    }

}
