/*
 * Describes one request to join a group and its approval by a receiver, filled by Gson from server
 * JSON. id and name carry no @SerializedName and so come from keys named id and name, while the
 * other fields map snake_case keys. The approval status is stored as the server's int and
 * converted through the nested GroupJoinApprovalStatus enum in its getter and setter. The join
 * details stay a raw JSON string until getJoinInfo parses them.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupJoinApprovalInfo implements Serializable {

    private String id; // 群ID
    private String name; // 群名称
    @SerializedName("requester_id")
    private String requesterId; // 申请人ID
    @SerializedName("requester_name")
    private String requesterName; // 申请人名称
    @SerializedName("receiver_id")
    private String receiverId; // 接收人ID
    @SerializedName("receiver_name")
    private String receiverName; // 接收人名称
    @SerializedName("receiver_portrait_url")
    private String receiverPortrait; // 接收人头像
    @SerializedName("receiver_status")
    private int approvalStatus;
    @SerializedName("create_dt")
    private long createTime;
    @SerializedName("update_dt")
    private long updateTime;

    /**
     * JSON text nested inside the JSON, with no setter; it is parsed only when getJoinInfo is
     * called.
     */
    @SerializedName("join_info")
    private String joinInfo;

    public JoinInfo getJoinInfo() {
        // Creates a new Gson and parses joinInfo on every call, so each call returns a fresh
        // JoinInfo and pays the parsing cost again.
        return new Gson().fromJson(joinInfo, JoinInfo.class);
    }


    /**
     * The accessors say groupId and groupName, but the fields stay id and name, and those field
     * names fix the JSON keys.
     */
    public void setGroupId(String groupId) {
        this.id = groupId;
    }

    public String getGroupId() {
        return id;
    }

    public void setGroupName(String groupName) {
        this.name = groupName;
    }

    public String getGroupName() {
        return name;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverPortrait(String receiverPortrait) {
        this.receiverPortrait = receiverPortrait;
    }

    public String getReceiverPortrait() {
        return receiverPortrait;
    }

    public void setJoinApprovalStatus(GroupJoinApprovalStatus status) {
        this.approvalStatus = status.getValue();
    }

    public GroupJoinApprovalStatus getJoinApprovalStatus() {
        return GroupJoinApprovalStatus.valueOf(approvalStatus);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public enum GroupJoinApprovalStatus {

        PENDING_APPROVAL(0), APPROVED(1), EXPIRED_APPROVAL(2), INVALID_APPROVAL(3);

        private int value;

        GroupJoinApprovalStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static GroupJoinApprovalStatus valueOf(int source) {
            for (GroupJoinApprovalStatus status : values()) {
                if (source == status.getValue())
                    return status;
            }
            // Overloads the enum's built-in valueOf(String) with a search by code. Any code
            // outside 0..3, such as 9, falls back to PENDING_APPROVAL instead of failing.
            return PENDING_APPROVAL;
        }
    }
}
