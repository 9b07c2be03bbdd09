/*
 * Stores the good and activity so the decrement can run later as a plain () -> Unit callback.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeQGoodsBean

/**
 * Decrements good through the presenter.
 */
internal class GktyOpeDetailGoodsMinusAction(
    private val activity: GktyOpeDetailActivity,
    private val good: GktyOpeQGoodsBean
) : () -> Unit {
    override fun invoke() {
        // 减
        activity.mPresenter.listSingleMinus(good)
    }
}
