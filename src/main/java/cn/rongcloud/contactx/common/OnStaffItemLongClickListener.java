package cn.rongcloud.contactx.common;

/**
 * 点击选择，长按选择，用户信息item长按回调
 *
 */
public interface OnStaffItemLongClickListener {

    /**
     * 用户信息item点击事件
     *
     * @param staffId 用户id
     */
    void onStaffItemLongClick(String staffId);
}
