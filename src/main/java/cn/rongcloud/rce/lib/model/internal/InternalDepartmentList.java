/*
 * Holds one server answer: the departments changed since a timestamp, plus the new timestamp. The
 * accessors only store and return the two fields; timestamp reads 0 and data null until set.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.DepartmentInfo;

import java.util.List;

/**
 * Departments changed since a timestamp (server answer), and the new timestamp.
 */
public class InternalDepartmentList {
    private long timestamp;
    private List<DepartmentInfo> data;

    public InternalDepartmentList() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DepartmentInfo> getData() {
        return data;
    }

    public void setData(List<DepartmentInfo> data) {
        this.data = data;
    }

}
