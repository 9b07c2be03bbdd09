package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App facts built from an ad info. The two ad info kinds set them under two naming forms (setAppXxx / setXxx);
 * both set the same fields. pendingAppMiitInfo hands the facts to the download confirm screen.
 */
public class AppMiitInfoImpl extends ReaperAppMiitInfo {

    /** Facts waiting to be shown by the download confirm screen (read once). */
    public static ReaperAppMiitInfo pendingAppMiitInfo;

    public AppMiitInfoImpl() {
    }

    /** The context is not kept; the facts come from the ad afterwards. */
    public AppMiitInfoImpl(android.content.Context context) {
        this();
    }

    public void setAppName(String name) {
        appName = name;
    }

    /**
     * setAppDesc, setDesc and setDescription all write desc; the last call wins. The other aliased
     * setters work the same way.
     */
    public void setAppDesc(String d) {
        desc = d;
    }

    public void setDesc(String d) {
        desc = d;
    }

    public void setDescription(String d) {
        desc = d;
    }

    public void setAppSize(long size) {
        appSize = size;
    }

    public void setAppVersionName(String v) {
        versionName = v;
    }

    public void setVersionName(String v) {
        versionName = v;
    }

    public void setVersion(String v) {
        versionName = v;
    }

    public void setAppIconUrl(String url) {
        iconUrl = url;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public void setAppPrivacyUrl(String url) {
        privacyUrl = url;
    }

    public void setPrivacyUrl(String url) {
        privacyUrl = url;
    }

    public void setAppPublisher(String p) {
        publisher = p;
    }

    public void setPublisher(String p) {
        publisher = p;
    }

    public void setAppPermissionsUrl(String url) {
        permissionsUrl = url;
    }

    public void setPermissionsUrl(String url) {
        permissionsUrl = url;
    }

    public void setPermissionUrl(String url) {
        permissionsUrl = url;
    }

    public void setAppFunctionDescUrl(String url) {
        functionDescUrl = url;
    }

    public void setFunctionDescUrl(String url) {
        functionDescUrl = url;
    }

    /**
     * Stores a copy, so later changes to the caller's list are not seen. null becomes an empty
     * list, never null.
     */
    public void setAppPermissions(List<String> list) {
        permissions = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setPermissions(List<String> list) {
        setAppPermissions(list);
    }
}
