package cn.rongcloud.rce.lib.model;

/**
 * Answer of refreshing the login: the new token.
 */
public class RefreshTokenInfo {
    /**
     * Null if the answer has no token field.
     */
    private String token;

    public RefreshTokenInfo() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
