/*
 * Binds lawyer consultation orders into list rows, turning each LawyerOrder's timestamps, lawyer
 * name, state code and cost into the row's texts, status color and pay button. The adapter hands
 * each row to convert. convert formats the times with TimeUtils and picks a status label and color
 * by the state string. It shows the pay button only for unpaid orders, and only when the stored
 * user type allows it. setUserType holds the one piece of state shared across rows, so callers set
 * it before rows are bound.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.LawyerOrder

/**
 * Each row inflates mine_item_order_lawyer_consult; every BaseOrderBean in the list must be a
 * LawyerOrder, or binding fails at the cast in convert.
 */
class MineOrderLawyerConsultAdapter : BaseQuickAdapter<BaseOrderBean, BaseViewHolder>(R.layout.mine_item_order_lawyer_consult) {

    /**
     * Read on each bind of a state "0" row; it defaults to 1, so the pay button shows for unpaid
     * orders until setUserType sets another value.
     */
    private var mUserType = 1

    /**
     * A new type affects only rows bound afterwards; rows already on screen keep their pay button
     * until the adapter rebinds them.
     */
    fun setUserType(userType: Int) {
        mUserType = userType
    }

    /**
     * Each status branch sets tv_pay's visibility, and the cost block always sets tv_cost's,
     * because recycled row views keep whatever the previous item left on them.
     */
    override fun convert(holder: BaseViewHolder, item: BaseOrderBean) {
        val bean = item as LawyerOrder
        holder.setVisible(R.id.tv_tag, false)
        // A null createDt is formatted as the epoch instant 0 rather than skipped, so the row
        // always shows some application time.
        holder.setText(R.id.tv_apply_time,
            String.format(
                context.getString(R.string.mine_application_time),
                if (bean.createDt != null) TimeUtils.millis2String(bean.createDt!!) else TimeUtils.millis2String(0L)
            )
        )
        // A null startTime means no slot is set yet, so the placeholder text replaces the
        // formatted time.
        val meetingTime =
            if (bean.startTime == null) "日期时间待分配" else TimeUtils.millis2String(bean.startTime!!)
        holder.setText(
            R.id.tv_meeting_time,
            String.format(context.getString(R.string.mine_meeting_time), meetingTime)
        )
        // The lawyer name goes into the tv_prisoner view; a null name becomes an empty string.
        holder.setText(
            R.id.tv_prisoner,
            String.format(
                context.getString(R.string.mine_lawyer),
                if (bean.lawyerName != null) bean.lawyerName else ""
            )
        )
        // State is matched as an exact string; any code outside "0" to "11", null included, falls
        // to else, which blanks the label and hides the pay button.
        when (bean.state) {
            "0" -> {
                holder.setText(R.id.tv_status, "未支付")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
                // For example, with cost "50" and mUserType 2, the pay text is built from "50",
                // but the next line hides the button because 2 != 1.
                holder.setText(
                    R.id.tv_pay,
                    String.format(context.getString(R.string.mine_money_pay), bean.cost)
                )
                // The pay button is only shown for user type 1
                holder.setGone(R.id.tv_pay, mUserType != 1)
            }
            "1" -> {
                holder.setText(R.id.tv_status, "已支付")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF22AC3A)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "2" -> {
                holder.setText(R.id.tv_status, "待接单")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFE5A23C)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "3" -> {
                holder.setText(R.id.tv_status, "已取消")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "4" -> {
                holder.setText(R.id.tv_status, "已接单")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF22AC3A)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "5" -> {
                holder.setText(R.id.tv_status, "连接中")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFE5A23C)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "6" -> {
                holder.setText(R.id.tv_status, "视频中")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF22AC3A)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "7" -> {
                holder.setText(R.id.tv_status, "视频中断")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "8" -> {
                holder.setText(R.id.tv_status, "已完成")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FF707070)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "9" -> {
                holder.setText(R.id.tv_status, "超时未支付")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "10" -> {
                holder.setText(R.id.tv_status, "用户未接听")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            "11" -> {
                holder.setText(R.id.tv_status, "律师未接听")
                holder.setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)
                )
                holder.setGone(R.id.tv_pay, true)
            }
            else -> {
                holder.setText(R.id.tv_status, "")
                holder.setGone(R.id.tv_pay, true)
            }
        }
        if (bean.cost.isNullOrEmpty()) {
            // An empty string is treated like null; setVisible(false) makes the view invisible but
            // keeps its space, unlike the setGone used for tv_pay.
            holder.setVisible(R.id.tv_cost, false)
        } else {
            holder.setText(R.id.tv_cost, bean.cost)
            holder.setVisible(R.id.tv_cost, true)
        }
    }
}
