/*
 * Gson-mapped record that links a member, identified by uid and type, to a parent identified by
 * uid and type. It also carries the member's sort order, path, state, relation type and
 * create/update stamps. SerializedName maps the snake_case JSON keys onto camelCase fields. The
 * type and state values are stored and set as raw ints and become OrganizationType or MemberState
 * only when read.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalOrganizationNodeInfo {

    @SerializedName("parent_uid")
    private String parentUid;

    @SerializedName("parent_type")
    private int parentType;

    @SerializedName("member_uid")
    private String memberUid;

    @SerializedName("member_type")
    private int memberType;

    /**
     * order and path carry no annotation, so under Gson's default naming they bind to the JSON
     * keys "order" and "path".
     */
    private long order;

    private List<OrganizationPathInfo> path;

    @SerializedName("member_state")
    private int memberState;

    @SerializedName("create_dt")
    private long createDt;

    @SerializedName("update_dt")
    private long updateDt;

    @SerializedName("relation_type")
    private int relationType;

    public InternalOrganizationNodeInfo() {
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    /**
     * Converts the stored int on every call through OrganizationType.getOrganizationType;
     * setParentType takes the raw int, not the enum.
     */
    public OrganizationType getParentType() {
        return OrganizationType.getOrganizationType(parentType);
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String member_uid) {
        this.memberUid = member_uid;
    }

    public OrganizationType getMemberType() {
        return OrganizationType.getOrganizationType(memberType);
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    /**
     * Never returns null: getMemberState maps any unknown stored int to NORMAL.
     */
    public MemberState getMemberState() {
        return MemberState.getMemberState(memberState);
    }

    public void setMemberState(int memberState) {
        this.memberState = memberState;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getRelationType() {
        return relationType;
    }

    public enum MemberState {
        NORMAL(0), FORBIDDEN(1), DELETED(2);

        int value;

        public int getValue() {
            return value;
        }

        MemberState(int value) {
            this.value = value;
        }

        /**
         * Scans the three constants and falls back to NORMAL when none matches. For example, 5
         * gives NORMAL, so an unrecognized state cannot be told apart from a genuinely normal one.
         */
        public static MemberState getMemberState(int value) {
            for (MemberState memberState: values()) {
                if (value == memberState.value) {
                    return memberState;
                }
            }

            return NORMAL;
        }
    }

}
