package cn.rongcloud.contactx.common;

/**
 * 用户信息item单击回调
 *
 */
public interface OnStaffItemClickListener {

    /**
     * 用户信息item单击回调
     *
     * @param staffId 用户id
     */
    void onStaffItemClick(String staffId);

}
