/*
 * Carries a nickname and an optional portrait URL, set by the constructors and read through
 * getters.
 */
package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: nickname, portraitUrl.
 */
public class UserModifyReq {
    private String nickname;
    private String portraitUrl;

    /**
     * This constructor leaves portraitUrl null, so the request carries only the nickname.
     */
    public UserModifyReq(String nickname) {
        this.nickname = nickname;
    }

    public UserModifyReq(String nickname, String portraitUrl) {
        this.nickname = nickname;
        this.portraitUrl = portraitUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

}
