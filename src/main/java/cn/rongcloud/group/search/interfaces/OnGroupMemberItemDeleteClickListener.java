package cn.rongcloud.group.search.interfaces;

/**
 * Told when the delete button of a picked group member is clicked.
 */
public interface OnGroupMemberItemDeleteClickListener {
    void onGroupMemberItemDeleteClick(String memberId);
}
