/*
 * Request body for scheduling a meeting, with subject, meeting number, start and end times,
 * password, a live-stream flag and invitee ids. One constructor sets every field, and each field
 * has its own setter for later changes.
 */
package cn.rongcloud.sealmeeting.bean.req;

import java.util.ArrayList;

public class ScheduleReq {
    private String subject;
    private String meetingNumber;
    /**
     * Both times are longs passed through unchanged; this class does not check that endDt is after
     * startDt.
     */
    private long startDt;
    private long endDt;
    private String password;
    private boolean enableLive;
    private ArrayList<String> inviteeUids;

    /**
     * receiverIds is stored as given, so a null list stays null, and a non-null list is shared
     * with the caller rather than copied.
     */
    public ScheduleReq(String subject, String meetingNumber, long startDt, long endDt, String password, boolean enableLive, ArrayList<String> receiverIds) {
        this.subject = subject;
        this.meetingNumber = meetingNumber;
        this.startDt = startDt;
        this.endDt = endDt;
        this.password = password;
        this.enableLive = enableLive;
        this.inviteeUids = receiverIds;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public long getStartDt() {
        return startDt;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public long getEndDt() {
        return endDt;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEnableLive() {
        return enableLive;
    }

    public void setEnableLive(boolean enableLive) {
        this.enableLive = enableLive;
    }

    public ArrayList<String> getInviteeUids() {
        return inviteeUids;
    }

    public void setInviteeUids(ArrayList<String> inviteeUids) {
        this.inviteeUids = inviteeUids;
    }
}
