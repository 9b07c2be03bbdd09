/*
 * Holds one meeting share URL string with a plain getter and setter and no checks.
 */
package cn.rongcloud.sealmeeting.bean.repo;

public class ConfigurationRepo {
    private String meetingShareUrl;

    public String getMeetingShareUrl() {
        return meetingShareUrl;
    }

    public void setMeetingShareUrl(String meetingShareUrl) {
        this.meetingShareUrl = meetingShareUrl;
    }
}
