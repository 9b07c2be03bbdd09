/*
 * Serializable pair of Strings: the access token and its accessTokenExpires value. Both are stored
 * as given, and nothing here parses the expiry or compares it with the clock.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Token of the logged-in user and the time it was stored.
 */
public class AuthModel implements Serializable {

    private String accessToken;

    private String accessTokenExpires;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenExpires() {
        return accessTokenExpires;
    }

    public void setAccessTokenExpires(String accessTokenExpires) {
        this.accessTokenExpires = accessTokenExpires;
    }
}
