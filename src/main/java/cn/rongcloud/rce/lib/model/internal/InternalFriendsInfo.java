/*
 * Holds a server answer of friends changed since a version, together with the new version. The
 * accessors store and return the fields unchanged; version defaults to 0 and friendInfoList to
 * null.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FriendInfo;

import java.util.List;

/**
 * Friends changed since a version (server answer), and the new version.
 */
public class InternalFriendsInfo {
    private long version;
    private List<FriendInfo> friendInfoList;

    public InternalFriendsInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    public void setFriendInfoList(List<FriendInfo> friendInfoList) {
        this.friendInfoList = friendInfoList;
    }

}
