/*
 * Holds Gson-mapped group invitation settings: an expiry time and a robot id, both read from
 * group_invite_* JSON keys.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Group {
    @SerializedName("group_invite_expire_time")
    private long expireTime;
    @SerializedName("group_invite_robot_id")
    private String robotId;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * These accessors say "approval robot", but they read and write the group_invite_robot_id
     * field.
     */
    public void setApprovalRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getApprovalRobotId() {
        return robotId;
    }
}
