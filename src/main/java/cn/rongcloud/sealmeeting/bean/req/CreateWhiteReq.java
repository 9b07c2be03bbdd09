package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingId.
 */
public class CreateWhiteReq {
    /**
     * Set once in the constructor. With no setter, a new request is built for each call.
     */
    private String meetingId;

    public CreateWhiteReq(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }

}
