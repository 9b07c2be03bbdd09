/*
 * Extends the group member with the group id, member id and membership status passed in when a
 * member is picked. It also routes the inherited member id to its own mid field.
 */
package cn.rongcloud.rce.lib.model;

/**
 * Desc: 群成员信息
 */
public class GroupSingleMemberInfo extends GroupMemberInfo {

    /**
     * 当选取群成员时传入的群Id
     */
    private String gid;

    /**
     * 当选取群成员时传入的群成员的id
     */
    private String mid;

    /**
     * 当选取群成员时传入的群成员的status
     */
    private String status;

    /**
     * @param gid 当选取群成员时传入的群Id
     */
    public void setGroupId(String gid) {
        this.gid = gid;
    }

    /**
     * @return 当选取群成员时传入的群Id
     */
    public String getGroupId() {
        return gid;
    }

    /**
     * @param mid 当选取群成员时传入的群成员的id
     */
    public void setMid(String mid) {
        this.mid = mid;
        // Also writes the parent's id, so both ids agree after this call. Calling setId alone
        // leaves mid, and so getMemberId, unchanged.
        setId(mid);
    }

    /**
     * @return 当选取群成员时传入的群成员的id
     */
    public String getMid() {
        return mid;
    }

    @Override
    public String getMemberId() {
        // Returns mid instead of the parent's id, so only setMid changes what this reports.
        return mid;
    }



    public String getGid() {
        return gid;
    }

    /**
     * Writes the same gid field as setGroupId.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public GroupSingleMemberInfo.GroupMemberStatus getStatus() {
        // The status is kept as text, and Integer.valueOf throws NumberFormatException when it is
        // null or not a number. A number with no matching constant, such as "7", returns MEMBER.
        return GroupSingleMemberInfo.GroupMemberStatus.valueOf(Integer.valueOf(status));
    }

    public void setStatus(GroupSingleMemberInfo.GroupMemberStatus status) {
        this.status = String.valueOf(status.getValue());
    }

    public enum GroupMemberStatus {
        MEMBER(1), VERIFY(2), INVITE(3);

        private int value;

        GroupMemberStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static GroupSingleMemberInfo.GroupMemberStatus valueOf(int source) {
            for (GroupSingleMemberInfo.GroupMemberStatus status : values()) {
                if (source == status.getValue())
                    return status;
            }
            return MEMBER;
        }
    }
}
