/*
 * Binds SMS order rows in a BaseQuickAdapter list. Each OrderBean's message type picks the tag,
 * and its pay status decides between a payment or cancel label in tv_status and a review-status
 * label in tv_sms_status. The review status, in turn, sets the sign placed before the amount.
 * Every bind first hides all optional views so a recycled holder never keeps state from an earlier
 * row, then reveals only what the current order needs.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.OrderBean

class MineOrderSmsAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_sms) {

    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        // Smart-casts the item to OrderBean, so the list must hold only OrderBean items; any other
        // BaseOrderBean subtype makes this cast throw ClassCastException.
        item as OrderBean
        // Holders are reused, so these five views are forced to GONE before the branches below
        // reveal some of them. Without this reset, a failure reason from an earlier DENIED row
        // could stay visible on a later row.
        holder.setGone(R.id.tv_status, true)
        holder.setGone(R.id.tv_sms_status, true)
        holder.setGone(R.id.tv_cost, true)
        holder.setGone(R.id.tv_pay, true)
        holder.setGone(R.id.tv_cause_of_failure, true)
        holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_application_time), item.meetingTime))
        holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
        // An unknown message type leaves the tag INVISIBLE rather than GONE, so it keeps its
        // space; its old text remains but cannot be seen.
        when (item.messageType) {
            "1" -> {
                //普通短信
                holder.setVisible(R.id.tv_tag, true)
                holder.setText(R.id.tv_tag, "发送短信（普通短信）")
            }

            "2" -> {
                //短信包月业务
                holder.setVisible(R.id.tv_tag, true)
                holder.setText(R.id.tv_tag, "短信包月业务")
            }

            else -> {
                holder.setVisible(R.id.tv_tag, false)
            }
        }
        // True only when the pay status leads to the review-status branch below. Pay status "0"
        // and "2" instead show their own label in tv_status and leave tv_sms_status hidden from
        // the reset.
        var showStatusView: Boolean
        when (item.payStatus) {
            "0" -> {
                showStatusView = false
                holder.setVisible(R.id.tv_pay, true)
                holder.setText(R.id.tv_pay, "支付${item.money}元")
                holder.setVisible(R.id.tv_status, true)
                holder.setText(R.id.tv_status, "待付款")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
            }

            "1" -> {
                // Paid orders show tv_sms_status and leave tv_status hidden from the reset above.
                showStatusView = true
                holder.setGone(R.id.tv_sms_status, false)
            }

            "2" -> {
                showStatusView = false
                holder.setVisible(R.id.tv_status, true)
                holder.setText(R.id.tv_status, "订单取消")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            }

            else -> {
                showStatusView = true
                holder.setGone(R.id.tv_status, true)
                holder.setGone(R.id.tv_sms_status, false)
            }
        }
        // Stays "+" only for a DENIED or CANCELED review status on a shown status view; every
        // other path sets "-". For example, payStatus "1", status "DENIED" and money "5" show "+5"
        // with the remarks beneath, while payStatus "0" with money "5" shows "支付5元" on the pay
        // view and "-5" as the cost.
        var costSymbol = "+"
        if (showStatusView) {
            when (item.status) {
                "PENDING" -> {
                    holder.setText(R.id.tv_sms_status, "待审核")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                    costSymbol = "-"
                }

                "DENIED" -> {
                    holder.setText(R.id.tv_sms_status, "已拒绝")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    holder.setVisible(R.id.tv_cause_of_failure, true)
                    holder.setText(R.id.tv_cause_of_failure, item.remarks)
                }

                "PASSED" -> {
                    holder.setText(R.id.tv_sms_status, "审核通过")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    costSymbol = "-"
                }

                "FINISHED" -> {
                    holder.setText(R.id.tv_sms_status, "已完成")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    costSymbol = "-"
                }

                "PRINTED" -> {
                    holder.setText(R.id.tv_sms_status, "已打印")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    costSymbol = "-"
                }

                "CANCELED" -> {
                    holder.setText(R.id.tv_sms_status, "已取消")
                    holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                }

                else -> {
                    // An unknown review status blanks the label so text from a recycled row does
                    // not linger.
                    holder.setText(R.id.tv_sms_status, "")
                    costSymbol = "-"
                }
            }
        } else {
            // Unpaid and cancelled orders always show the amount with a minus sign.
            costSymbol = "-"
        }
        // Null or empty money leaves the cost view INVISIBLE, keeping its space, instead of
        // printing a bare sign.
        if (item.money.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, "$costSymbol${item.money}")
            holder.setVisible(R.id.tv_cost, true)
        }
    }
}
