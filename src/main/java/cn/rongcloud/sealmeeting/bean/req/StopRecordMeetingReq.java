/*
 * Holds a meeting number and a record id, set once by the constructor and read only through
 * getters; there are no setters.
 */
package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: meetingNumber, recordId.
 */
public class StopRecordMeetingReq {
    private String meetingNumber;
    private String recordId;

    public StopRecordMeetingReq(String meetingNumber, String recordId) {
        this.meetingNumber = meetingNumber;
        this.recordId = recordId;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getRecordId() {
        return recordId;
    }

}
