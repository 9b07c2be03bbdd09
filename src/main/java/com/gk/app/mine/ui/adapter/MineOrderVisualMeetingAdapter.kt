/*
 * Binds visual meeting order rows on the same item layout as the video call list. It overwrites
 * the title and uses its own string resources for meeting time and prisoner, while keeping the
 * same status handling. Status selects the label, its colour, the cancel or pay action and the
 * amount's sign. Null or empty money hides the amount, and WAIT_PAYMENT hides it in favour of the
 * pay button. Optional views are hidden on every bind before being revealed, because holders are
 * recycled.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineOrderVisualMeetingAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_video_call) {

    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // The list must hold only OrderBean items, or this cast throws ClassCastException.
        item as OrderBean
        // These views are reset to GONE first so that state from a previously bound row cannot
        // leak into this one.
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_cancel, true)
        holder.setGone(R.id.tv_pay, true)
        holder.setGone(R.id.tv_cause_of_failure, true)
        // The layout is shared with the video call list, so the title is set here on each bind.
        holder.setText(R.id.tv_title, "可视会见")
        holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
        // Null or empty meeting time hides the line with GONE instead of showing a pattern with no
        // value.
        if (item.meetingTime.isNullOrEmpty()) {
            holder.setGone(R.id.tv_meeting_time, true)
        } else {
            holder.setGone(R.id.tv_meeting_time, false)
            holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_visual_meeting_time), item.meetingTime))
        }
        holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_visual_meeting_prisoner), item.name))
        // Stays "+" only for EXPIRED, DENIED and CANCELED; every other status, unknown ones
        // included, sets "-". For example, status "CANCELED" with money "12" shows "+12", and
        // "PASSED" shows "-12".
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
                // Only PENDING and PASSED orders reveal the cancel action.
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
                // ENDED reuses the FINISHED label with a different colour resource.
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
                // Blanking the label here keeps a recycled holder from showing a previous row's
                // status text.
                holder.setText(R.id.tv_status, "")
            }
        }
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "$symbol${item.money}")
            // WAIT_PAYMENT keeps the cost INVISIBLE because the same amount is already on the pay
            // button.
            holder.setVisible(R.id.tv_cost, item.status != "WAIT_PAYMENT")
        }
    }
}
