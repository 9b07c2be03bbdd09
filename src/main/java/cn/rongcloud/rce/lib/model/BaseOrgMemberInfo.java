package cn.rongcloud.rce.lib.model;

/**
 * The least a member of an organization node needs for the member list: its id, its type (staff,
 * department, company) and the node it sits under.
 */
public class BaseOrgMemberInfo {
    private String parentId;
    private String id;
    private int type;

    /**
     * The parent is fixed at construction; there is no setter for it.
     */
    public BaseOrgMemberInfo(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The raw int stays as set, and it is converted on every call.
     */
    public OrganizationType getType() {
        return OrganizationType.getOrganizationType(type);
    }

    public void setType(int type) {
        this.type = type;
    }
}
