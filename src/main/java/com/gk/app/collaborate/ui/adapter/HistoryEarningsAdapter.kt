/*
 * Draws each payment as a horizontal bar with its time and amount. The bar view v_2 and the filler
 * v_tab share the row through ConstraintLayout horizontal weights. getWeight sets v_2's weight and
 * v_tab takes the remainder, so the two weights always add up to 1.
 */
package com.gk.app.collaborate.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.HistoryDetail
import com.dorvarex.lib.sdk.ktext.dp2px

// 终端到账 - 历史进度
class HistoryEarningsAdapter(data: MutableList<HistoryDetail.Details>) :
    BaseQuickAdapter<HistoryDetail.Details, BaseViewHolder>(
        R.layout.collaborate_item_history_earnings, data
    ) {

    override fun convert(helper: BaseViewHolder, item: HistoryDetail.Details) {
        val v2 = helper.getView<View>(R.id.v_2)
        val v3 = helper.getView<View>(R.id.v_tab)
        val constraintParamsV2 = (v2.layoutParams as ConstraintLayout.LayoutParams)
        val constraintParamsV3 = (v3.layoutParams as ConstraintLayout.LayoutParams)
        // A larger amount gives v_2 a larger share of the row. The 15dp margins keep both ends off
        // the row edges.
        val weight = getWeight(item.amount, item.min_number, item.max_number)
        constraintParamsV2.horizontalWeight = weight
        constraintParamsV2.marginStart = 15f.dp2px().toInt()
        constraintParamsV3.horizontalWeight = 1 - weight
        constraintParamsV3.marginEnd = 15f.dp2px().toInt()
        // The params are assigned back so the view picks up the changed weights and margins.
        v2.layoutParams = constraintParamsV2
        v3.layoutParams = constraintParamsV3
        helper.setText(R.id.tv_data, item.paymentTime)
            .setText(R.id.tv_money, item.amount)
    }


    // 获取权重
    private fun getWeight(amount: String?, minNumber: String?, maxNumber: String?): Float {
        // A non-numeric string throws NumberFormatException. Missing values default to 0.0 for the
        // amount, 0.5 for the minimum and 1.0 for the maximum.
        val item = amount?.toDouble() ?: 0.0
        val min = minNumber?.toDouble() ?: 0.5
        val max = maxNumber?.toDouble() ?: 1.0
        // An amount equal to the minimum gets exactly half the row. Otherwise the amount is scaled
        // against 1.2 times the maximum: amount 60 and max 100 give 0.5 + 60 / 120 * 0.5 = 0.75,
        // leaving 0.25 for v_tab.
        return if (item == min) {
            0.5f
        } else {
            0.5f + (item / (max * 1.2f) * 0.5).toFloat()
        }
    }
}
