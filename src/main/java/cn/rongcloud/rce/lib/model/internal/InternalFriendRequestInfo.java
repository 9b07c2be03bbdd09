/*
 * Holds a server answer of friend requests changed since a version, together with the new version.
 * The accessors store and return the fields without checks or copies.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FriendRequestInfo;

import java.util.List;

/**
 * Friend requests changed since a version (server answer), and the new version.
 */
public class InternalFriendRequestInfo {
    private long version;
    /**
     * Null until set; the setter keeps the list reference it is given.
     */
    private List<FriendRequestInfo> friendRequestInfoList;

    public InternalFriendRequestInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<FriendRequestInfo> getFriendRequestInfoList() {
        return friendRequestInfoList;
    }

    public void setFriendRequestInfoList(List<FriendRequestInfo> friendRequestInfoList) {
        this.friendRequestInfoList = friendRequestInfoList;
    }

}
