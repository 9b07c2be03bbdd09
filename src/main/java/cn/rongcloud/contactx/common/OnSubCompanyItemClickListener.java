package cn.rongcloud.contactx.common;

/**
 * 子公司item单击回调
 *
 */
public interface OnSubCompanyItemClickListener {

    /**
     * 子公司item单击回调
     *
     * @param subCompanyId   子公司id
     * @param subCompanyName 子公司名称
     */
    void onSubCompanyItemClick(String subCompanyId, String subCompanyName);
}
