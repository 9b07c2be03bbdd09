/*
 * Pairs the changed companies with the server's new timestamp in one holder, read and written
 * through plain accessors.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.CompanyInfo;

import java.util.List;

/**
 * Companies changed since a timestamp (server answer), and the new timestamp.
 */
public class InternalCompanyList {
    private long timestamp;
    /**
     * Stays null until set; null and an empty list are not told apart here.
     */
    private List<CompanyInfo> data;

    public InternalCompanyList() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<CompanyInfo> getData() {
        return data;
    }

    public void setData(List<CompanyInfo> data) {
        this.data = data;
    }

}
