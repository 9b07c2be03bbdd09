package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingNumber.
 */
public class QuitMeetingReq {
    /**
     * This is keyed by the meeting number, not the meeting id.
     */
    private String meetingNumber;

    public QuitMeetingReq(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

}
