package io.rong.imkit.agk.bean;

import java.io.Serializable;

/**
 * 联系人数据
 */
public class GkfwtcContactUserBean implements Serializable {

    /**
     * The fields are public and also have getters and setters, so both access paths reach the same
     * values.
     */
    public String gkId;
    public String nickname;
    public String phoneNumber;
    public String gkNumber;
    /**
     * This id is kept alongside gkId; the two are separate fields and neither is derived from the
     * other.
     */
    public String rceUserId;
    public String portraitUrl;

    @Override
    public String toString() {
        // The output includes the phone number, so logging this object writes that number to the
        // log.
        return "GkfwtcContactUserBean{" +
                "gkId='" + gkId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", gkNumber='" + gkNumber + '\'' +
                ", rceUserId='" + rceUserId + '\'' +
                '}';
    }

    public String getGkId() {
        return gkId;
    }

    public void setGkId(String gkId) {
        this.gkId = gkId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGkNumber() {
        return gkNumber;
    }

    public void setGkNumber(String gkNumber) {
        this.gkNumber = gkNumber;
    }

    public String getRceUserId() {
        return rceUserId;
    }

    public void setRceUserId(String rceUserId) {
        this.rceUserId = rceUserId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
