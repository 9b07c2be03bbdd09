/*
 * Turns a tap on a list item's like, more, collect or share control into the matching call on the
 * host activity or its presenter. It is a no-argument function object, so it can be stored and run
 * later. It reads the presenter and adapter only when invoked, so the activity must be set up by
 * then. Like, collect and share are refused with a toast when auditStatus is 2 or 3, but more is
 * not checked.
 */
package com.gk.app.gkty.ui.activity

import android.view.View
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class ActionClickAction(
    private val action: Int,
    private val bean: GktyOpeItemBean,
    private val activity: GktyOpeAtActivity,
    private val position: Int,
    private val view: View
) : () -> Unit {

    /**
     * An action code that matches none of the four constants does nothing.
     */
    override fun invoke() {
        if (action == GktyConstants.ACTION_OPE_LIKE) {
            if (bean?.auditStatus == 2 || bean?.auditStatus == 3) {
                MyToastUtil.show("无法操作")
            } else {
                activity.mPresenter.handleLike(
                    bean!!,
                    position
                )
            }
        } else if (action == GktyConstants.ACTION_OPE_MORE) {
            activity.mPresenter.handleMore(
                activity,
                bean!!,
                position,
                view
            )
        } else if (action == GktyConstants.ACTION_OPE_COLLECT) {
            if (bean?.auditStatus == 2 || bean?.auditStatus == 3) {
                MyToastUtil.show("无法操作")
            } else {
                activity.mPresenter.handleCollect(
                    bean!!,
                    position
                )
            }
        } else if (action == GktyConstants.ACTION_OPE_SHARE) {
            if (bean?.auditStatus == 2 || bean?.auditStatus == 3) {
                MyToastUtil.show("无法操作")
            } else {
                activity.handleShare(bean!!)
                val eCount = (activity.mAdapter?.getDataList()?.get(position)?.zfNum ?: 0) + 1
                // After the share handler runs, only this row is refreshed, with a partial-bind
                // payload instead of a full rebind.
                activity.mAdapter?.notifyItemChanged(position, 3003)
            }
        }

    }
}
