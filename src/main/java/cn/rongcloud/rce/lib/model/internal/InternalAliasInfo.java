package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffAliasInfo;

import java.util.List;

/**
 * Aliases the user gave other staff, changed since a version (server answer), and the new version.
 */
public class InternalAliasInfo {
    /**
     * Send this version with the next request, so that only aliases changed after it come back.
     */
    private long version;
    private List<StaffAliasInfo> staffAliasInfoList;

    public InternalAliasInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<StaffAliasInfo> getStaffAliasInfoList() {
        return staffAliasInfoList;
    }

    public void setStaffAliasInfoList(List<StaffAliasInfo> staffAliasInfoList) {
        this.staffAliasInfoList = staffAliasInfoList;
    }

}
