package cn.rongcloud.group.search.interfaces;

/**
 * Told when a group member row is clicked.
 */
public interface OnGroupMemberItemClickListener {
    void onGroupMemberItemClick(String memberId);
}
