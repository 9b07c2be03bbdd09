package cn.rongcloud.picker;

/**
 * Told when a sub-company row of a picker is checked or unchecked.
 */
public interface OnCheckSubCompanyItemListener {
    /**
     * isCheck is the row's new state; adapterPosition places the row in its adapter.
     */
    void onCheckSubCompany(String companyId, boolean isCheck, int adapterPosition);
}
