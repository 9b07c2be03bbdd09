/*
 * Draws order rows from mine_item_order_yqq for a BaseQuickAdapter list. convert first hides the
 * cost and pay views and writes the creation time and name. It then works out the status label and
 * colour from payStatus and replaces them when status is CANCELLED. Finally it decides whether the
 * cost line shows, based on money and payStatus.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineYqqDxAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_yqq) {
    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // Each item is cast to OrderBean, so any other BaseOrderBean subtype throws a
        // ClassCastException here.
        val bean = item as OrderBean
        // Hiding both views first resets recycled rows. Only the unpaid branch shows the pay
        // button again.
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_pay, true)
        holder.setText(R.id.tv_meeting_time, "创建时间：${bean.applicationTime}")
        holder.setText(
            R.id.tv_prisoner, String.format(
                context.getString(R.string.mine_sjr), bean.name
            )
        )
        /**
         * 支付状态：0未支付 1已支付  2已取消
         */
        var status = ""
        when (bean.payStatus) {
            "0" -> {
                holder.setVisible(R.id.tv_pay, true)
                holder.setText(R.id.tv_pay, "支付${bean.money}元")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                status = "待付款"
            }
            "1" -> {
                /**
                 * 状态
                 * SEND已发送  NO_SEND未发送
                 */
                status = if (bean.status == "SEND") {
                    "已支付-发送成功"
                } else if (bean.status == "NO_SEND") {
                    "已支付-未发送"
                } else {
                    "已支付-发送成功"
                }
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
            }
            "2" -> {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                status = "已取消"
            }
            else -> {
                // For an unknown payStatus the label is hidden and status stays empty.
                holder.setVisible(R.id.tv_status, false)
            }
        }
        // CANCELLED overrides payStatus. For example, payStatus "0" with status CANCELLED shows
        // the red cancelled label and hides the pay button that branch "0" made visible.
        if (bean.status == "CANCELLED") status = "已取消"
        if (bean.status == "CANCELLED") {
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            holder.setGone(R.id.tv_pay, true)
        }
        holder.setText(R.id.tv_status, status)
        if (bean.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "-${bean.money}")
            // For example, money "30" with payStatus "1" shows "-30". With payStatus "0", the cost
            // line stays hidden because the amount already appears on the pay button.
            holder.setVisible(R.id.tv_cost, bean.payStatus != "0")
        }
    }
}
