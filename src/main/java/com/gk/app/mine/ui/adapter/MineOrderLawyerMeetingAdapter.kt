/*
 * Binds lawyer meeting orders into list rows. convert casts each item to OrderBean and fills in
 * the application time, meeting time and prisoner name. It also sets a status label and color
 * chosen from the status string, and the money amount. Unlike the consultation adapter, it keeps
 * no state and has no pay button. The times arrive as ready strings and are shown as given.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

/**
 * Rows inflate mine_item_order_lawyer_meeting; the list may hold only OrderBean items.
 */
class MineOrderLawyerMeetingAdapter :
    BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_lawyer_meeting) {
    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // The bare cast throws for any other BaseOrderBean subtype; otherwise it smart-casts item,
        // so later lines read OrderBean fields directly.
        item as OrderBean
        // The tag view is hidden on every bind, so a recycled row never shows it.
        holder.setVisible(R.id.tv_tag, false)
        holder.setText(
            R.id.tv_apply_time,
            String.format(context.getString(R.string.mine_application_time), item.applicationTime)
        )
        // A null meetingTime means no time has been set yet, so the placeholder text is shown
        // instead.
        holder.setText(
            R.id.tv_meeting_time,
            String.format(
                context.getString(R.string.mine_meeting_time),
                if (item.meetingTime == null) "日期时间待分配" else item.meetingTime
            )
        )
        // name is passed as is, without the null-to-empty step used for the lawyer name in the
        // consultation adapter.
        holder.setText(
            R.id.tv_prisoner,
            String.format(context.getString(R.string.mine_prisoner), item.name)
        )
        // Each known code sets both label and color; codes outside "0" to "10", null included,
        // reach else.
        when (item.status) {
            "0" -> {
                holder.setText(R.id.tv_status, "审核中")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFE5A23C)
                )
            }
            "1" -> {
                holder.setText(R.id.tv_status, "待会见")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFE5A23C)
                )
            }
            "2" -> {
                holder.setText(R.id.tv_status, "未通过")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
            }
            "3" -> {
                holder.setText(R.id.tv_status, "会见中")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF22AC3A)
                )
            }
            "4" -> {
                holder.setText(R.id.tv_status, "已会见")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
            }
            "5" -> {
                holder.setText(R.id.tv_status, "中途关闭")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
            }
            "6" -> {
                holder.setText(R.id.tv_status, "已取消")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
            }
            "7" -> {
                holder.setText(R.id.tv_status, "已过期")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
            }
            "8" -> {
                holder.setText(R.id.tv_status, "未会见")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
            }
            "9" -> {
                holder.setText(R.id.tv_status, "未支付")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
            }
            "10" -> {
                holder.setText(R.id.tv_status, "草稿")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
            }
            else -> {
                // An unknown code shows an empty label rather than the raw code.
                holder.setText(R.id.tv_status, "")
            }
        }
        // For example, money "200" shows "200" in tv_cost; null or "" hides the view but keeps its
        // space, since setVisible(false) makes it invisible rather than gone.
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, item.money)
            holder.setVisible(R.id.tv_cost, true)
        }
    }
}
