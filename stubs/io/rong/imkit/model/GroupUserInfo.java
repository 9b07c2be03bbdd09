// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.model.GroupUserInfo), written from the app's calls.
package io.rong.imkit.model;

/** A member's nickname in a group (legacy name of io.rong.imkit.userinfo.model.GroupUserInfo). */
public class GroupUserInfo extends io.rong.imkit.userinfo.model.GroupUserInfo {
    public GroupUserInfo(String groupId, String userId, String nickname) { super(groupId, userId, nickname); }
}
