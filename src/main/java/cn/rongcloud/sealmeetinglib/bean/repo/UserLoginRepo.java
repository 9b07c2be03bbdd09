/*
 * Holds the token string returned by a login call, set at construction and replaceable through the
 * setter.
 */
package cn.rongcloud.sealmeetinglib.bean.repo;

public class UserLoginRepo {

    private String rcmtToken;

    public UserLoginRepo(String rcmtToken) {
        this.rcmtToken = rcmtToken;
    }

    public String getRcmtToken() {
        return rcmtToken;
    }

    public void setRcmtToken(String rcmtToken) {
        this.rcmtToken = rcmtToken;
    }
}
