/*
 * Holds four strings set once by the constructor and read only through getters; there are no
 * setters, so each request is built whole.
 */
package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingId, userId, type, operation.
 */
public class MeetingMemberDeviceReq {
    private String meetingId;
    private String userId;
    private String type;
    private String operation;

    /**
     * All four values are stored exactly as given, null included, with no check; the caller must
     * pass type and operation values the service accepts.
     */
    public MeetingMemberDeviceReq(String meetingId, String userId, String type, String operation) {
        this.meetingId = meetingId;
        this.userId = userId;
        this.type = type;
        this.operation = operation;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getOperation() {
        return operation;
    }

}
