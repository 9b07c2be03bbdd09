/*
 * Carries a meeting's time, id, password and link, set through the four-argument constructor and
 * read through getters.
 */
package cn.rongcloud.sealmeeting.bean.custom;

public class SendEmailBean {

    private String meetingTime;
    private String meetingId;
    private String meetingPwd;
    private String meetingLink;
    private String createName;

    public SendEmailBean() {
    }

    public SendEmailBean(String meetingTime, String meetingId, String meetingPwd, String meetingLink) {
        this.meetingTime = meetingTime;
        this.meetingId = meetingId;
        // A null password is stored as empty, so getMeetingPwd returns no null after this
        // constructor; the other values are kept as given.
        this.meetingPwd = meetingPwd == null ? "" : meetingPwd;
        this.meetingLink = meetingLink;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getMeetingLink() {
        return meetingLink;
    }
}
