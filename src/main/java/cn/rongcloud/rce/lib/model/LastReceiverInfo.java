/*
 * Carries the last group join request received, with the same set of fields as
 * GroupJoinApprovalInfo, as an Android Parcelable. writeToParcel writes the eleven fields through
 * ParcelUtils in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR links the two for the framework. The approval status is kept as a raw int that the
 * getter maps through GroupJoinApprovalInfo.GroupJoinApprovalStatus, and joinInfo stays unparsed
 * text.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * Desc: 最后一次收到的群申请消息
 */

public class LastReceiverInfo implements Parcelable {

    private String groupId;
    private String groupName;
    private String requesterId;
    private String requesterName;
    private String receiverId;
    private String receiverName;
    /**
     * Held as the raw code so it parcels as a plain int; the getter maps an unknown code to
     * PENDING_APPROVAL.
     */
    private int receiverStatus;
    private String receiverPortrait;
    private long createTime;
    private long updateTime;
    private String joinInfo;

    public String getJoinInfo() {
        return joinInfo;
    }

    public void setJoinInfo(String joinInfo) {
        this.joinInfo = joinInfo;
    }

    /**
     * Builds an empty instance to fill through setters; the Parcel constructor below is the other
     * way in.
     */
    public LastReceiverInfo() {

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public GroupJoinApprovalInfo.GroupJoinApprovalStatus getReceiverStatus() {
        return GroupJoinApprovalInfo.GroupJoinApprovalStatus.valueOf(receiverStatus);
    }

    public void setReceiverStatus(GroupJoinApprovalInfo.GroupJoinApprovalStatus status) {
        this.receiverStatus = status.getValue();
    }

    /**
     * Takes a raw code with no range check, so a code such as 8 is stored as is and reads back as
     * PENDING_APPROVAL.
     */
    public void setReceiverStatus(int receiverStatus) {
        this.receiverStatus = receiverStatus;
    }

    public void setReceiverPortrait(String receiverPortrait) {
        this.receiverPortrait = receiverPortrait;
    }

    public String getReceiverPortrait() {
        return receiverPortrait;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in LastReceiverInfo(Parcel) field for field.
        // Adding, removing or reordering a field on one side only shifts every later value into
        // the wrong field.
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, requesterId);
        ParcelUtils.writeToParcel(dest, requesterName);
        ParcelUtils.writeToParcel(dest, receiverId);
        ParcelUtils.writeToParcel(dest, receiverName);
        ParcelUtils.writeToParcel(dest, receiverStatus);
        ParcelUtils.writeToParcel(dest, receiverPortrait);
        ParcelUtils.writeToParcel(dest, createTime);
        ParcelUtils.writeToParcel(dest, updateTime);
        ParcelUtils.writeToParcel(dest, joinInfo);
    }

    public LastReceiverInfo(Parcel in) {
        this.groupId = ParcelUtils.readFromParcel(in);
        this.groupName = ParcelUtils.readFromParcel(in);
        this.requesterId = ParcelUtils.readFromParcel(in);
        this.requesterName = ParcelUtils.readFromParcel(in);
        this.receiverId = ParcelUtils.readFromParcel(in);
        this.receiverName = ParcelUtils.readFromParcel(in);
        // The int and the two longs use the typed read helpers to match the types they were
        // written with.
        this.receiverStatus = ParcelUtils.readIntFromParcel(in);
        this.receiverPortrait = ParcelUtils.readFromParcel(in);
        this.createTime = ParcelUtils.readLongFromParcel(in);
        this.updateTime = ParcelUtils.readLongFromParcel(in);
        this.joinInfo = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the type from a Parcel.
     * createFromParcel delegates to the Parcel constructor and newArray makes an empty typed
     * array.
     */
    public static final Creator<LastReceiverInfo> CREATOR = new Creator<LastReceiverInfo>() {
        @Override
        public LastReceiverInfo createFromParcel(Parcel source) {
            return new LastReceiverInfo(source);
        }

        @Override
        public LastReceiverInfo[] newArray(int size) {
            return new LastReceiverInfo[size];
        }
    };
}
