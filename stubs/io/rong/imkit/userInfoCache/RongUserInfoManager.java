// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.userInfoCache.RongUserInfoManager), written from the app's calls.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/** Legacy entry to the user info cache (reads io.rong.imkit.userinfo.RongUserInfoManager). */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public static RongUserInfoManager getInstance() { return INSTANCE; }

    public UserInfo getUserInfo(String userId) { return io.rong.imkit.userinfo.RongUserInfoManager.getInstance().getUserInfo(userId); }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        io.rong.imkit.userinfo.model.GroupUserInfo g = io.rong.imkit.userinfo.RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        return g == null ? null : new GroupUserInfo(g.getGroupId(), g.getUserId(), g.getNickname());
    }
}
