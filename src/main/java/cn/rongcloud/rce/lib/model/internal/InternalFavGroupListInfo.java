package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavGroupInfo;

import java.util.List;

/**
 * Favourite groups changed since a version (server answer), and the new version.
 */
public class InternalFavGroupListInfo {
    /**
     * Send this version with the next request, so that only favourite groups changed after it come
     * back.
     */
    private long version;
    private List<FavGroupInfo> data;

    public InternalFavGroupListInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<FavGroupInfo> getData() {
        return data;
    }

    public void setData(List<FavGroupInfo> data) {
        this.data = data;
    }

}
