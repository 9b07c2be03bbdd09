package cn.rongcloud.rce.lib.model;

/**
 * Result of inviting members to a group: whether the group needs the owner's permit to join.
 */
public class GroupInviteInfo {
    private boolean needJoinPermit;

    public GroupInviteInfo() {
    }

    /**
     * Named get rather than is. If the answer leaves the field out, it reads as false.
     */
    public boolean getNeedJoinPermit() {
        return needJoinPermit;
    }

    public void setNeedJoinPermit(boolean needJoinPermit) {
        this.needJoinPermit = needJoinPermit;
    }

}
