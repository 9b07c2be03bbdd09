/*
 * Binds video call order rows, where the status string alone selects the status label, its colour,
 * whether the cancel or pay action appears, and the sign placed before the amount. Application
 * time is always shown, and meeting time only when present. Every bind hides the optional views
 * first so recycled holders start clean. While the order awaits payment the cost view stays
 * hidden, because the amount then appears on the pay button.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineOrderVideoCallAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_video_call) {

    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // The list must hold only OrderBean items; any other BaseOrderBean subtype makes this cast
        // throw ClassCastException.
        item as OrderBean
        // Because holders are recycled, these views are reset to GONE on every bind before a
        // status branch reveals the ones it needs.
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_cancel, true)
        holder.setGone(R.id.tv_pay, true)
        holder.setGone(R.id.tv_cause_of_failure, true)
        holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
        // Null or empty meeting time removes the line entirely (GONE), so an unscheduled order
        // shows no empty row.
        if (item.meetingTime.isNullOrEmpty()) {
            holder.setGone(R.id.tv_meeting_time, true)
        } else {
            holder.setGone(R.id.tv_meeting_time, false)
            holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_meeting_time), item.meetingTime))
        }
        holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
        // Stays "+" only for EXPIRED, DENIED and CANCELED; all other statuses, including unknown
        // ones, set "-". For example, status "DENIED" with money "30" shows "+30", while
        // "FINISHED" shows "-30".
        var symbol = "+"
        when (item.status) {
            "WAIT_PAYMENT" -> {
                symbol = "-"
                holder.setText(R.id.tv_status, "待付款")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                holder.setGone(R.id.tv_pay, false)
                holder.setText(R.id.tv_pay, "支付${item.money}元")
            }

            "EXPIRED" -> {
                holder.setText(R.id.tv_status, "已过期")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
            }

            "DENIED" -> {
                holder.setText(R.id.tv_status, "已拒绝")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            }

            "PENDING" -> {
                symbol = "-"
                holder.setText(R.id.tv_status, "待审核")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                // Cancel is offered only while the order is PENDING or PASSED.
                holder.setGone(R.id.tv_cancel, false)
            }

            "PASSED" -> {
                symbol = "-"
                holder.setText(R.id.tv_status, "待会见")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                holder.setGone(R.id.tv_cancel, false)
            }

            "FINISHED" -> {
                symbol = "-"
                holder.setText(R.id.tv_status, "已完成")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
            }

            "ENDED" -> {
                // ENDED shares the FINISHED label but uses a different colour resource.
                symbol = "-"
                holder.setText(R.id.tv_status, "已完成")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
            }

            "MEETING_ON" -> {
                symbol = "-"
                holder.setText(R.id.tv_status, "会见中")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
            }

            "CANCELED" -> {
                holder.setText(R.id.tv_status, "已取消")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
            }

            else -> {
                symbol = "-"
                // An unknown status blanks the label so text from a recycled row does not linger.
                holder.setText(R.id.tv_status, "")
            }
        }
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "$symbol${item.money}")
            // For WAIT_PAYMENT the amount already appears on the pay button, so the cost view
            // stays INVISIBLE there.
            holder.setVisible(R.id.tv_cost, item.status != "WAIT_PAYMENT")
        }
    }
}
