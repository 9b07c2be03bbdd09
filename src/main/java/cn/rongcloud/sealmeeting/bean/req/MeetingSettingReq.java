/*
 * Request body for a meeting's join settings, with the meeting id and two flags that say whether
 * the mic and camera are forced off for members who join. The constructor sets all three fields,
 * and each can be changed later by its setter. Nothing is checked, so a null meeting id is kept as
 * given.
 */
package cn.rongcloud.sealmeeting.bean.req;

public class MeetingSettingReq {

    private String meetingId;
    private boolean joinForceCloseMic;
    private boolean joinForceCloseCamera;

    public MeetingSettingReq(String meetingId, boolean joinForceCloseMic, boolean joinForceCloseCamera) {
        this.meetingId = meetingId;
        this.joinForceCloseMic = joinForceCloseMic;
        this.joinForceCloseCamera = joinForceCloseCamera;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public boolean isJoinForceCloseMic() {
        return joinForceCloseMic;
    }

    public void setJoinForceCloseMic(boolean joinForceCloseMic) {
        this.joinForceCloseMic = joinForceCloseMic;
    }

    public boolean isJoinForceCloseCamera() {
        return joinForceCloseCamera;
    }

    public void setJoinForceCloseCamera(boolean joinForceCloseCamera) {
        this.joinForceCloseCamera = joinForceCloseCamera;
    }
}
