/*
 * Holds a server answer of staff changed since a timestamp, with the new timestamp. The fields are
 * only stored and returned; timestamp reads 0 and staffInfoList null until set.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

/**
 * Staff changed since a timestamp (server answer), and the new timestamp.
 */
public class InternalStaffList {
    private long timestamp;
    private List<StaffInfo> staffInfoList;

    public InternalStaffList() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<StaffInfo> getStaffInfoList() {
        return staffInfoList;
    }

    public void setStaffInfoList(List<StaffInfo> staffInfoList) {
        this.staffInfoList = staffInfoList;
    }

}
