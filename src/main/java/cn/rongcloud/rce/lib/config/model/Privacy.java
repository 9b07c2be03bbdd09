/*
 * Holds one privacy flag, read by Gson from the key "display_mobile"; when that key is absent, the
 * flag stays false.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Privacy settings: whether mobile numbers are shown.
 */
public class Privacy {
    @SerializedName("display_mobile")
    public boolean displayMobile;

    public Privacy() {
    }

    public boolean isDisplayMobile() {
        return displayMobile;
    }

    public void setDisplayMobile(boolean displayMobile) {
        this.displayMobile = displayMobile;
    }

}
