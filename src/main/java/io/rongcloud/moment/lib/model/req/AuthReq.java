package io.rongcloud.moment.lib.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * Body of signing in to the moments server: the app server's token (cookie) and the user.
 */
public class AuthReq {
    private String cookie;
    /**
     * Sent as "user_id"; the cookie goes under its own field name.
     */
    @SerializedName("user_id")
    private String userId;

    public AuthReq() {
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
