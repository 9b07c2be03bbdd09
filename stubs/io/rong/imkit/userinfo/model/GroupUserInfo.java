// Stand-in for the IM kit (io.rong.imkit.userinfo.model.GroupUserInfo), written from the app's calls.
package io.rong.imkit.userinfo.model;

/** A member's nickname inside one group. */
public class GroupUserInfo {
    private String groupId;
    private String userId;
    private String nickname;
    private String extra;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }
}
