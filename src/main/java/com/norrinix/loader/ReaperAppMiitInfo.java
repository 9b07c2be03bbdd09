/*
 * Holds the disclosure facts of an app offered by a download ad as plain fields, each read through
 * a getter. Nothing here sets them, and they are protected, so only code in this package or a
 * subclass can fill them in.
 */
package com.norrinix.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts of an app offered by a download ad, as Chinese rules require them to be shown: name, developer,
 * version, size, privacy policy, permissions, function description.
 */
public class ReaperAppMiitInfo {

    protected String appName;
    protected String desc;
    protected long appSize;
    protected String versionName;
    protected String iconUrl;
    protected String privacyUrl;
    protected String publisher;
    protected String permissionsUrl;
    protected String functionDescUrl;
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check
     * unless something replaces it.
     */
    protected List<String> permissions = new ArrayList<>();

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        // Only the name, publisher and version appear here; the size, URLs and permissions are
        // left out of the text.
        return "ReaperAppMiitInfo{" + appName + ", " + publisher + ", " + versionName + "}";
    }
}
