/*
 * Request body for joining a meeting, with subject, user name, meeting number, meeting id,
 * password and an optional list of invitee ids. Its two constructors differ only in the invitee
 * list. The five-argument one leaves inviteeUids null until setInviteeUids fills it. Only
 * inviteeUids has a setter, so the other fields are fixed at construction.
 */
package cn.rongcloud.sealmeeting.bean.req;

import java.util.ArrayList;

public class JoinMeetingReq {
    private String subject;
    private String userName;
    private String meetingNumber;
    private String meetingId;
    private String password;
    private ArrayList<String> inviteeUids;

    public JoinMeetingReq(String subject,
                          String userName,
                          String meetingNumber,
                          String meetingId,
                          String password) {
        this.subject = subject;
        this.userName = userName;
        this.meetingNumber = meetingNumber;
        this.meetingId = meetingId;
        this.password = password;
    }

    /**
     * The list is stored by reference, not copied, so changes the caller makes to receiverIds
     * later also appear in this request.
     */
    public JoinMeetingReq(String subject,
                          String userName,
                          String meetingNumber,
                          String meetingId,
                          String password, ArrayList<String> receiverIds) {
        this.subject = subject;
        this.userName = userName;
        this.meetingNumber = meetingNumber;
        this.meetingId = meetingId;
        this.password = password;
        this.inviteeUids = receiverIds;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserName() {
        return userName;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<String> getInviteeUids() {
        return inviteeUids;
    }

    public void setInviteeUids(ArrayList<String> inviteeUids) {
        this.inviteeUids = inviteeUids;
    }
}
