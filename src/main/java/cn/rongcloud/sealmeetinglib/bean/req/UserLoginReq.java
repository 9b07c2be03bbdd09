/*
 * Immutable request body for login that carries a user id, a token and an extra string, all set
 * once by the constructor and read through getters.
 */
package cn.rongcloud.sealmeetinglib.bean.req;

/**
 * Request body of the meeting service: userId, token, extra.
 */
public class UserLoginReq {
    private String userId;
    private String token;
    private String extra;

    public UserLoginReq(String userId, String token, String extra) {
        this.userId = userId;
        this.token = token;
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

}
