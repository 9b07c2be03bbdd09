package cn.rongcloud.group.search.interfaces;

/**
 * Told when a group member row is checked or unchecked.
 */
public interface OnGroupMemberItemCheckListener {
    void onGroupMemberItemCheck(String memberId, boolean checked);
}
