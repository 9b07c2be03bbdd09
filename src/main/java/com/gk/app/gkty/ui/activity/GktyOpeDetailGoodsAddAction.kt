/*
 * Handles the add tap on one goods row. bMultyAttr is read when the tap runs, so the choice
 * between the spec popup and a direct add follows the good's current value.
 */
package com.gk.app.gkty.ui.activity

import android.view.View
import com.gk.app.gkty.bean.GktyOpeQGoodsBean

internal class GktyOpeDetailGoodsAddAction(
    private val good: GktyOpeQGoodsBean,
    private val activity: GktyOpeDetailActivity,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        // Multi-spec goods open the spec picker. Single-spec goods are added directly, with the
        // view passed along.
        if (good.bMultyAttr) {
            activity.showShopSpecPop(good) // 显示商品多规格弹窗
        } else {
            activity.mPresenter.listSingleAdd(good, view) // 单规格，加入购物车
        }
    }
}
