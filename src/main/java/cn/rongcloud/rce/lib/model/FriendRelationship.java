package cn.rongcloud.rce.lib.model;

/**
 * How the signed-in user stands to another user: friends or not, the other's staff info and,
 * while a friend request is open, its state, message and id.
 */
public class FriendRelationship {
    /**
     * Set only through the constructor or setFriend, never derived from status.
     */
    private boolean friend;
    private StaffInfo staffInfo;
    /**
     * Null until set, and then set only while a request is open.
     */
    private FriendStatus status;
    private String content;
    /**
     * Together with content, this stays null unless a request exists.
     */
    private String requestId;

    public FriendRelationship(boolean friend) {
        this.friend = friend;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public FriendStatus getStatus() {
        return status;
    }

    public void setStatus(FriendStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
