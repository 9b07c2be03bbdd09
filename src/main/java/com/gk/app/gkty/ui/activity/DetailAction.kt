/*
 * Opens the detail screen for one list item, with REQUEST_CODE_DETAIL as the request code. Its
 * position is stored in detailPosition first, so the field is set even when the open is refused.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class DetailAction(
    private val activity: GktyOpeAtActivity,
    private val position: Int,
    private val actionType: Int,
    private val projectId: String?,
    private val requestId: String?
) : () -> Unit {

    override fun invoke() {
        activity.detailPosition = position
        // Only actionType 1 is gated: an item whose auditStatus is 2 or 3 gets a toast and no
        // navigation.
        if (1 == actionType) {
            if (activity.mAdapter?.getDataList()?.get(position)?.auditStatus == 2) {
                MyToastUtil.show("无法操作")
                return
            } else if (activity.mAdapter?.getDataList()?.get(position)?.auditStatus == 3) {
                MyToastUtil.show("无法操作")
                return
            }
        }
        skipToOpeDetail(
            activity,
            activity.mPresenter.moduleApiType,
            projectId,
            activity.mPresenter.projectType,
            requestId,
            actionType,
            activity.REQUEST_CODE_DETAIL
        )
    }

}
