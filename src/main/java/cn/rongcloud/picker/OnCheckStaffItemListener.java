package cn.rongcloud.picker;

/**
 * Told when a staff row of a picker is checked or unchecked.
 */
public interface OnCheckStaffItemListener {
    /**
     * isChecked is the row's new state; adapterPosition places the row in its adapter.
     */
    void onCheckStaff(String staffId, boolean isChecked, int adapterPosition);
}
