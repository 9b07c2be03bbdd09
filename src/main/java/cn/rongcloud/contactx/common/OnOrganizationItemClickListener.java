package cn.rongcloud.contactx.common;

/**
 * 组织结构item单击回调
 *
 */
public interface OnOrganizationItemClickListener {

    /**
     * 组织结构item单击回调
     *
     * @param departId   部门id
     * @param departName 部门名称
     */
    void onDepartItemClick(String departId, String departName);
}
