package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Server addresses of OneTrack (config, upload, id request), as the cloud config last gave them.
 * Nothing is set by default: without a config the requests have no address and fail as offline.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    /**
     * Fields are volatile so other threads see applied values. Each field changes on its own, so a
     * reader can see old and new addresses mixed while apply runs.
     */
    private volatile String url = "";
    private volatile String configUrl = "";
    private volatile String uploadUrl = "";
    private volatile String requestUrl = "";

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void apply(JSONObject config) {
        // A null config changes nothing.
        if (config == null) {
            return;
        }
        // A key absent from the config keeps the address held now, so a partial config updates
        // only the keys it carries.
        url = config.optString("url", url);
        configUrl = config.optString("configUrl", configUrl);
        uploadUrl = config.optString("uploadUrl", uploadUrl);
        requestUrl = config.optString("requestUrl", requestUrl);
    }

    public String getUrl() {
        return url;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
