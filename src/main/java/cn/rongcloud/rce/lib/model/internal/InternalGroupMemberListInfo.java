/*
 * Carries one server answer, the members of a group, as a list. The setter stores the reference it
 * receives, and the getter returns null until one is set.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.List;

/**
 * The members of a group (server answer).
 */
public class InternalGroupMemberListInfo {
    private List<GroupMemberInfo> data;

    public InternalGroupMemberListInfo() {
    }

    public List<GroupMemberInfo> getData() {
        return data;
    }

    public void setData(List<GroupMemberInfo> data) {
        this.data = data;
    }

}
