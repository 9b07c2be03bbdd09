/*
 * Holds a meeting id and a user id, set once by the constructor and read only through getters,
 * with no setters.
 */
package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingId, userId.
 */
public class OperationSpeakerReq {
    private String meetingId;
    private String userId;

    public OperationSpeakerReq(String meetingId, String userId) {
        this.meetingId = meetingId;
        this.userId = userId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getUserId() {
        return userId;
    }

}
