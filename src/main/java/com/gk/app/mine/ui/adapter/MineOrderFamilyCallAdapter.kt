/*
 * Binds rows of an order list from OrderBean items, using the same payStatus scheme as
 * MineOrderCorAdapter but without the item.status pass. convert hides the cost and pay views,
 * fills in the time, the name and a fixed tag, sets the status text and colour by payStatus, and
 * then shows the cost from money.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineOrderFamilyCallAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_family_call) {
    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        item as OrderBean
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_pay, true)
        // The application-time pattern receives meetingTime, or applicationTime when meetingTime
        // is null; an empty meetingTime is still used as it is.
        holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_application_time), item.meetingTime ?: item.applicationTime))
        holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
        holder.setText(R.id.tv_tag, "亲情电话充值")
        // Only the else branch changes tv_status visibility, setting it to INVISIBLE. Branches
        // "0", "1" and "2" set only text and colour, so a reused holder keeps whatever visibility
        // it already had.
        when (item.payStatus) {
            "0" -> {
                holder.setVisible(R.id.tv_pay, true)
                holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                holder.setText(R.id.tv_status, "待付款")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
            }

            "1" -> {
                holder.setText(R.id.tv_status, "已支付")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
            }

            "2" -> {
                holder.setText(R.id.tv_status, "订单取消")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            }

            else -> holder.setVisible(R.id.tv_status, false)
        }
        // tv_cost stays hidden while payment is pending ("0"), and null or empty money makes it
        // INVISIBLE.
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "-" + item.money)
            holder.setVisible(R.id.tv_cost, item.payStatus != "0")
        }
    }
}
