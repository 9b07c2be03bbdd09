/*
 * Holds one group's basic data as it comes from server JSON through Gson. Each @SerializedName
 * maps a JSON key onto a field, while members takes its key from the field name. The mute,
 * join-verification and group-status values are stored as raw ints. Their getters turn them into
 * GroupTask enums and their setters turn them back into ints, so the stored form stays the
 * server's code. Most string fields start as empty text and the two counts as null Integers. The
 * nested GroupType enum maps a type code to a kind.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Desc: 群基础信息
 */

public class GroupInfo {
    /**
     * Three named permission-level values; the setters for the two permissionLevelFor fields store
     * any int without checking it against these.
     */
    public static final int GROUP_PERMISSION_LEVEL_ALL = 7;
    public static final int GROUP_PERMISSION_LEVEL_MANAGER = 3;
    public static final int GROUP_PERMISSION_LEVEL_OWNER = 1;

    /**
     * id has no default, so it stays null when its key is missing. The other strings below keep
     * their empty-text default when Gson builds the object through its no-argument constructor and
     * the key is absent.
     */
    @SerializedName("id")
    private String id; // 群id
    @SerializedName("name")
    private String name = ""; // 群名称
    @SerializedName("portrait_url")
    private String portraitUrl = ""; // 头像地址
    @SerializedName(value = "type")
    private int type; // 群类型
    @SerializedName("depart_id")
    private String departId = ""; // 部门ID
    /**
     * Boxed Integer rather than int, so an absent member_count or max_count stays null instead of
     * 0, and unboxing it unchecked throws NullPointerException.
     */
    @SerializedName(value = "member_count")
    private Integer memberCnt; // 群成员数
    @SerializedName(value = "max_count")
    private Integer maxCnt; // 群最大成员数
    @SerializedName("manager_id")
    private String managerId = "";
    @SerializedName("creator_id")
    private String creatorId = "";

    @SerializedName("organization_id")
    private String organizationId = "";
    @SerializedName("notice")
    private String notice = "";
    @SerializedName("notice_update_dt")
    private long noticeUpdateDt;
    private List<GroupMemberInfo> members;

    /**
     * version has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName(value = "version")
    private int version;

    /**
     * Kept as the server's int; getGroupMuteStatus converts it through
     * GroupTask.GroupMuteStatus.valueOf on every call.
     */
    @SerializedName(value = "is_all_mute")
    private int mute;
    @SerializedName(value = "need_join_permit")
    private int joinVerify;
    @SerializedName(value = "group_status")
    private int groupStatus;

    @SerializedName("invite_member")
    private int permissionLevelForInviteMember;

    @SerializedName("publish_group_notice")
    private int permissionLevelForPublishNotice;

    public List<GroupMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberInfo> members) {
        this.members = members;
    }


    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getNoticeUpdateDt() {
        return noticeUpdateDt;
    }

    public void setNoticeUpdateDt(long noticeUpdateDt) {
        this.noticeUpdateDt = noticeUpdateDt;
    }


    public String getId() {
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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public Integer getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(Integer memberCnt) {
        this.memberCnt = memberCnt;
    }

    public Integer getMaxCnt() {
        return maxCnt;
    }

    public void setMaxCnt(Integer maxCnt) {
        this.maxCnt = maxCnt;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public GroupTask.GroupMuteStatus getGroupMuteStatus() {
        return GroupTask.GroupMuteStatus.valueOf(mute);
    }

    /**
     * Stores the enum's int code back into mute; a null status throws NullPointerException at
     * status.getValue().
     */
    public void setGroupMuteStatus(GroupTask.GroupMuteStatus status) {
        this.mute = status.getValue();
    }

    public int getVersion() {
        return version;
    }

    public void setJoinVerify(GroupTask.GroupJoinVerify join) {
        this.joinVerify = join.getValue();
    }

    /**
     * The need_join_permit int is converted to the enum here on each call rather than cached.
     */
    public GroupTask.GroupJoinVerify getJoinVerify() {
        return GroupTask.GroupJoinVerify.valueOf(joinVerify);
    }

    public GroupTask.GroupStatus getGroupStatus() {
        return GroupTask.GroupStatus.valueOf(groupStatus);
    }

    public void setGroupStatus(GroupTask.GroupStatus status) {
        this.groupStatus = status.getValue();
    }

    public int getPermissionLevelForInviteMember() {
        return permissionLevelForInviteMember;
    }

    public void setPermissionLevelForInviteMember(int permissionLevelForInviteMember) {
        this.permissionLevelForInviteMember = permissionLevelForInviteMember;
    }

    public int getPermissionLevelForPublishNotice() {
        return permissionLevelForPublishNotice;
    }

    public void setPermissionLevelForPublishNotice(int permissionLevelForPublishNotice) {
        this.permissionLevelForPublishNotice = permissionLevelForPublishNotice;
    }

    @Override
    public String toString() {
        // Prints every field. The three status fields appear as raw ints rather than enum names,
        // the boxed counts print null when absent, and members is appended through the list's own
        // toString.
        final StringBuffer sb = new StringBuffer("GroupInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", portraitUrl='").append(portraitUrl).append('\'');
        sb.append(", type=").append(type);
        sb.append(", departId='").append(departId).append('\'');
        sb.append(", memberCnt=").append(memberCnt);
        sb.append(", maxCnt=").append(maxCnt);
        sb.append(", managerId='").append(managerId).append('\'');
        sb.append(", creatorId='").append(creatorId).append('\'');
        sb.append(", organizationId='").append(organizationId).append('\'');
        sb.append(", notice='").append(notice).append('\'');
        sb.append(", noticeUpdateDt=").append(noticeUpdateDt);
        sb.append(", members=").append(members);
        sb.append(", version=").append(version);
        sb.append(", mute=").append(mute);
        sb.append(", joinVerify=").append(joinVerify);
        sb.append(", groupStatus=").append(groupStatus);
        sb.append(", permissionLevelForInviteMember=").append(permissionLevelForInviteMember);
        sb.append(", permissionLevelForPublishNotice=").append(permissionLevelForPublishNotice);
        sb.append('}');
        return sb.toString();
    }

    /**
     * SOURCE retention means this marker is dropped at compile time and is absent from the class
     * file and at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupPermissionLevel {}

    /**
     * The kinds of group, in the order of their server codes (GroupInfo.getType()): 0 a group users made, 1 a
     * department's group, 2 a company's group, 3 a meeting's group (工会), 4 everyone's group. A conversation keeps
     * the kind's name as its extra.
     */
    public enum GroupType {
        CUSTOM, DEPARTMENT, COMPANY, GKHW, ALL;

        /** The kind for a server code; CUSTOM for an unknown one. */
        public static GroupType valueOf(int code) {
            GroupType[] all = values();
            // Codes map by position in the constant list, so reordering the constants changes the
            // mapping. For example 2 gives COMPANY, while -1 or 5 fall outside 0..4 and give
            // CUSTOM.
            return code >= 0 && code < all.length ? all[code] : CUSTOM;
        }
    }
}
