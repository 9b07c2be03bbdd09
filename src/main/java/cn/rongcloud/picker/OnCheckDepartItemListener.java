package cn.rongcloud.picker;

/**
 * Told when a department row of a picker is checked or unchecked.
 */
public interface OnCheckDepartItemListener {
    /**
     * isCheck is the row's new state; adapterPosition places the row in its adapter.
     */
    void onCheckDepart(String departmentId, boolean isCheck, int adapterPosition);
}
