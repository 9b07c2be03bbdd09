package cn.rongcloud.contactx.common;

/**
 * 点击选择，通讯录根节点组织（公司）列表item
 *
 */
public interface OnCompanyCategoryItemClickListener {

    /**
     * 组织（公司）列表item点击事件
     *
     * @param companyId 公司id
     */
    void onCompanyCategoryItemClick(String companyId, boolean isChecked);
}
