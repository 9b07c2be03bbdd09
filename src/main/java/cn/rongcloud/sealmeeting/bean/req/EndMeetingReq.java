/*
 * Request body holding only the id of the meeting to end; it is set once in the constructor and
 * has no setter.
 */
package cn.rongcloud.sealmeeting.bean.req;

public class EndMeetingReq {
    private String meetingId;

    public EndMeetingReq(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }
}
