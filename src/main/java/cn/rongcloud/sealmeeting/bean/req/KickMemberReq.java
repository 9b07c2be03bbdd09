/*
 * Holds two strings, set once by the constructor and read only through getters; with no setters, a
 * built request does not change through its own methods.
 */
package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingId, memberId.
 */
public class KickMemberReq {
    private String meetingId;
    private String memberId;

    public KickMemberReq(String meetingId, String memberId) {
        this.meetingId = meetingId;
        this.memberId = memberId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMemberId() {
        return memberId;
    }

}
