/*
 * Holds a server answer of organization nodes changed since a timestamp, together with the new
 * timestamp. Both fields are plain storage: timestamp is 0 and deptMemberList is null until a
 * setter or deserializer fills them.
 */
package cn.rongcloud.rce.lib.model.internal;

import java.util.List;

/**
 * Organization nodes changed since a timestamp (server answer), and the new timestamp.
 */
public class InternalDiffOrganizationList {
    private long timestamp;
    private List<InternalOrganizationNodeInfo> deptMemberList;

    public InternalDiffOrganizationList() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<InternalOrganizationNodeInfo> getDeptMemberList() {
        return deptMemberList;
    }

    public void setDeptMemberList(List<InternalOrganizationNodeInfo> deptMemberList) {
        this.deptMemberList = deptMemberList;
    }

}
