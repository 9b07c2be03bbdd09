package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Password rules of the configuration.
 */
public class Password {
    @SerializedName("default_password_security_level")
    private int defaultPasswordSecurityLevel;

    public Password() {
    }

    public int getDefaultPasswordSecurityLevel() {
        return defaultPasswordSecurityLevel;
    }

    public void setDefaultPasswordSecurityLevel(int defaultPasswordSecurityLevel) {
        this.defaultPasswordSecurityLevel = defaultPasswordSecurityLevel;
    }

}
