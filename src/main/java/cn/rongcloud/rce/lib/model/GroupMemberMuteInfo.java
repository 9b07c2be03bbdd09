/*
 * Holds one member id paired with the mute status to apply, read and written only through plain
 * getters and setters.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

/**
 * A member and the mute state to give them in a group.
 */
public class GroupMemberMuteInfo {
    private String memberId;
    /**
     * Starts at NORMAL, so an instance whose setter is never called still reports a non-null
     * status.
     */
    private GroupTask.GroupMemberMuteStatus memberMuteStatus = GroupTask.GroupMemberMuteStatus.NORMAL;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public GroupTask.GroupMemberMuteStatus getMemberMuteStatus() {
        return memberMuteStatus;
    }

    public void setMemberMuteStatus(GroupTask.GroupMemberMuteStatus memberMuteStatus) {
        this.memberMuteStatus = memberMuteStatus;
    }
}
