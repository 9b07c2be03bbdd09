/*
 * Holds a server answer of starred contacts changed since a version, with the new version. The
 * fields are only stored and returned; version reads 0 and data null when never set.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavContactInfo;

import java.util.List;

/**
 * Star contacts changed since a version (server answer), and the new version.
 */
public class InternalFavContactListInfo {
    private long version;
    private List<FavContactInfo> data;

    public InternalFavContactListInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<FavContactInfo> getData() {
        return data;
    }

    public void setData(List<FavContactInfo> data) {
        this.data = data;
    }

}
