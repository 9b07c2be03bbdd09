/*
 * Pairs a meeting number with a list of user ids, both set by the constructor and read through
 * getters.
 */
package cn.rongcloud.sealmeeting.bean.req;

import java.util.List;

/**
 * Request body of the meeting service: meetingNumber, userIds.
 */
public class MeetingUserInfoReq {
    private String meetingNumber;
    private List<String> userIds;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it later show in
     * getUserIds.
     */
    public MeetingUserInfoReq(String meetingNumber, List<String> userIds) {
        this.meetingNumber = meetingNumber;
        this.userIds = userIds;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public List<String> getUserIds() {
        return userIds;
    }

}
