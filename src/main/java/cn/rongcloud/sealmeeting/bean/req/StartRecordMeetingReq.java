/*
 * Request body for starting a meeting recording, with the meeting id, a session id, and the user
 * id and stream id of the member who starts it. The constructor sets all four, and setters can
 * replace any of them without checks.
 */
package cn.rongcloud.sealmeeting.bean.req;

public class StartRecordMeetingReq {
    private String meetingId;// 会议 ID
    private String sessionId;
    private String hostUserId;// 开始录像的用户 ID
    private String hostStreamId;// 开始录像的streamId

    /**
     * The arguments must be passed in the order meetingId, sessionId, hostUserId, hostStreamId.
     * All four are Strings, so swapped arguments still compile.
     */
    public StartRecordMeetingReq(String meetingId, String sessionId, String hostUserId, String hostStreamId) {
        this.meetingId = meetingId;
        this.sessionId = sessionId;
        this.hostUserId = hostUserId;
        this.hostStreamId = hostStreamId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getHostStreamId() {
        return hostStreamId;
    }

    public void setHostStreamId(String hostStreamId) {
        this.hostStreamId = hostStreamId;
    }
}
