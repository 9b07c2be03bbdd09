/*
 * Holds the activity and good so the detail navigation can run later as a () -> Unit, leaving all
 * the work to goMallGoodDetail.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeQGoodsBean

/**
 * Opens the mall detail page for good through the presenter.
 */
internal class GktyOpeDetailGoodsDetailAction(
    private val activity: GktyOpeDetailActivity,
    private val good: GktyOpeQGoodsBean
) : () -> Unit {
    override fun invoke() {
        activity.mPresenter.goMallGoodDetail(good)
    }
}
