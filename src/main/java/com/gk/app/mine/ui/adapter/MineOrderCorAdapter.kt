/*
 * Binds rows of an order list whose items are declared as BaseOrderBean but must be OrderBean at
 * runtime. convert first hides the cost and pay views, then sets the status text, colour and tag
 * from payStatus. For any payStatus other than "0" and "2", a second pass on item.status
 * overwrites the status text and tag. Finally the cost view is filled from money. The order of
 * these passes matters, because each later pass overwrites what an earlier one wrote on the same
 * views.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineOrderCorAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_cor) {
    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // The cast throws ClassCastException if the list holds any other BaseOrderBean subtype;
        // after it, item is smart-cast to OrderBean for the rest of the method.
        item as OrderBean
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_pay, true)
        holder.setText(R.id.tv_meeting_time, item.meetingTime)
        holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
        when (item.payStatus) {
            "0" -> {
                holder.setVisible(R.id.tv_pay, true)
                holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                holder.setVisible(R.id.tv_status, true)
                holder.setText(R.id.tv_status, "待付款")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                holder.setVisible(R.id.tv_tag, true)
                holder.setText(R.id.tv_tag, "社区矫正报到")
            }

            "1" -> {
                holder.setVisible(R.id.tv_status, true)
                holder.setText(R.id.tv_status, "已支付")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
            }

            "2" -> {
                holder.setVisible(R.id.tv_status, true)
                holder.setText(R.id.tv_status, "订单取消")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                holder.setVisible(R.id.tv_tag, false)
            }

            else -> holder.setVisible(R.id.tv_status, false)
        }
        // This block runs for "1", for null and for any unlisted payStatus. In the unlisted case
        // tv_status stays invisible but still receives the new text. Every path sets tv_tag
        // visibility, either above for "0" and "2" or in this block.
        if (item.payStatus != "0" && item.payStatus != "2") {
            when (item.status) {
                "NOT_REPORT" -> {//未报到
                    holder.setVisible(R.id.tv_tag, false)
                    holder.setText(R.id.tv_tag, "")
                    holder.setText(R.id.tv_status, "未报到")
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                }

                "AWAY_REPORT" -> {
                    holder.setVisible(R.id.tv_tag, true)
                    holder.setText(R.id.tv_tag, "社区矫正报到成功")
                    holder.setText(R.id.tv_status, "已完成")
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                }

                "NORMAL_REPORT" -> {
                    holder.setVisible(R.id.tv_tag, true)
                    holder.setText(R.id.tv_tag, "社区矫正报到成功")
                    holder.setText(R.id.tv_status, "已完成")
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                }

                else -> {
                    holder.setVisible(R.id.tv_tag, false)
                    holder.setText(R.id.tv_status, "")
                }
            }
        }
        // For money "30", payStatus "1" shows "-30". payStatus "0" instead shows the pay button
        // with 30 in its text and makes tv_cost invisible, since setVisible(false) in
        // BaseViewHolder means INVISIBLE, not GONE.
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "-" + item.money)
            holder.setVisible(R.id.tv_cost, item.payStatus != "0")
        }
    }
}
