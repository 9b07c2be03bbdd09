package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingId.
 */
public class DeleteWhiteReq {
    /**
     * Set once in the constructor. With no setter, a new request is built for each call.
     */
    private String meetingId;

    public DeleteWhiteReq(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }

}
