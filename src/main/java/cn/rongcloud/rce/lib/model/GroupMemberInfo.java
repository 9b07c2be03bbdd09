/*
 * Holds one member of a group as Gson reads it from JSON. Fields without @SerializedName take
 * their key from the field name, so create_dt, update_dt, user_type and gorder keep the server's
 * spelling. The mute status and user type are stored as ints and become enums only in their
 * getters. Several accessors carry names other than their field's, which matters when matching
 * JSON keys.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: 群成员信息
 */
public class GroupMemberInfo {

    private String id; // 员工id
    private String name = ""; // 员工名字
    /**
     * getAlias and setAlias use this field, read from a key named contactAlias. The JSON key alias
     * fills nickName below instead, so the two are easy to confuse.
     */
    private String contactAlias = ""; // 昵称
    @SerializedName("portrait_url")
    private String portraitUrl = ""; // 档案头像地址
    private String gkh;

    private String departName;
    private String departPath;
    /**
     * There is no setter, so only deserialization fills it; getUserType converts it through
     * UserType.valueOf on each call.
     */
    private int user_type;
    private String mobile;
    private boolean isExecutive;

    /**
     * Exposed as getOrder and setOrder, while the JSON key stays gorder.
     */
    private int gorder;

    @SerializedName("alias")
    private String nickName = "";

    @SerializedName("mute_status")
    private int muteStatus;

    private long create_dt;
    private long update_dt;

    public String getGkh() {
        return gkh;
    }

    public void setGkh(String gkh) {
        this.gkh = gkh;
    }

    /**
     * Returns the id field; its setter is named setId.
     */
    public String getMemberId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return contactAlias;
    }

    public void setAlias(String contactAlias) {
        this.contactAlias = contactAlias;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getOrder() {
        return gorder;
    }

    public void setOrder(int order) {
        this.gorder = order;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public long getCreateDt() {
        return create_dt;
    }

    public void setCreateDt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdateDt(long update_dt) {
        this.update_dt = update_dt;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public GroupTask.GroupMemberMuteStatus getMemberMuteStatus() {
        return GroupTask.GroupMemberMuteStatus.valueOf(muteStatus);
    }

    public void setGroupMemberStatus(GroupTask.GroupMemberMuteStatus status) {
        this.muteStatus = status.getValue();
    }

}
