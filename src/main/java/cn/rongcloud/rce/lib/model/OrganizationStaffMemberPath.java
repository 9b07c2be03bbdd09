/*
 * Pairs an id with a department path and an executive flag, and defines equality so these objects
 * can be compared or used as hash keys. equals and hashCode both use only id and departPath and
 * ignore isExecutive, so two entries that differ only in that flag are equal.
 */
package cn.rongcloud.rce.lib.model;

public class OrganizationStaffMemberPath {
    private String id;
    private String departPath;
    private boolean isExecutive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrganizationStaffMemberPath that = (OrganizationStaffMemberPath) o;

        // id is dereferenced without a null check, so a null id here or in hashCode throws
        // NullPointerException, whereas departPath may be null.
        if (!id.equals(that.id)) {
            return false;
        }
        return departPath != null ? departPath.equals(that.departPath) : that.departPath == null;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (departPath != null ? departPath.hashCode() : 0);
        return result;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public boolean isExecutive() {
        return isExecutive;
    }
}
