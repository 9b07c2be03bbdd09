/*
 * Holds the QR code settings, read by Gson from "share_url" and "login_enable"; a missing key
 * leaves the share address null and login by QR code off.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * QR code feature: share address and login by QR code.
 */
public class QrCode {
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("login_enable")
    private boolean loginEnable;

    public QrCode() {
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isLoginEnable() {
        return loginEnable;
    }

    public void setLoginEnable(boolean loginEnable) {
        this.loginEnable = loginEnable;
    }

}
