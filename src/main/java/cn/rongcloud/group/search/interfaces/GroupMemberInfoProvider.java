package cn.rongcloud.group.search.interfaces;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;

/**
 * Gives a group member's info by id.
 */
public interface GroupMemberInfoProvider {
    GroupMemberInfo getGroupMemberInfo(String memberId);
}
