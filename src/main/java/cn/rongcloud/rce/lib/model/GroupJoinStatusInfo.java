package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The state of the signed-in user's request to join a group.
 */
public class GroupJoinStatusInfo {
    @SerializedName("receiver_status")
    private int receiverStatus;

    /**
     * The int from JSON is kept as it is and mapped through GroupJoinApprovalStatus.valueOf on
     * every call.
     */
    public GroupJoinApprovalInfo.GroupJoinApprovalStatus getReceiverStatus() {
        return GroupJoinApprovalInfo.GroupJoinApprovalStatus.valueOf(receiverStatus);
    }

    /**
     * The status must not be null here.
     */
    public void setReceiverStatus(GroupJoinApprovalInfo.GroupJoinApprovalStatus status) {
        this.receiverStatus = status.getValue();
    }
}
