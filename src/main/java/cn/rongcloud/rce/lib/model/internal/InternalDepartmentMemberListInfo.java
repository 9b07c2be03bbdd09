/*
 * Carries one server answer, a list of a department's members. The setter keeps the given list
 * reference, and getData returns null until something sets it.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

import java.util.List;

/**
 * A page of a department's members (server answer).
 */
public class InternalDepartmentMemberListInfo {
    private List<OrganizationMemberInfo> data;

    public InternalDepartmentMemberListInfo() {
    }

    public List<OrganizationMemberInfo> getData() {
        return data;
    }

    public void setData(List<OrganizationMemberInfo> data) {
        this.data = data;
    }

}
