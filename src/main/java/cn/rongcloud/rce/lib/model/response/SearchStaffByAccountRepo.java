/*
 * One user from the search by account. The fields are filled by deserialization and only read
 * through getters; there are no setters.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A user found by account (user name) search.
 */
public class SearchStaffByAccountRepo {
    private String id;
    private String name;
    /**
     * SerializedName maps the server's snake_case JSON keys onto these camelCase fields; fields
     * without it use their own names as keys.
     */
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String mobile;
    private String gkh;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("update_dt")
    private long updateDt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGkh() {
        return gkh;
    }

    public int getUserType() {
        return userType;
    }

    public long getUpdateDt() {
        return updateDt;
    }
}
