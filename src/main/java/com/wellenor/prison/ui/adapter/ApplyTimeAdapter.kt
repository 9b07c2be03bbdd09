/*
 * Binds each MeetingTime to a row that shows its time and a status label, and colours the rounded
 * container, its stroke and both texts. The status decides the label, and isSelect decides the
 * colour. A selected item gets a blue fill and stroke with white text in every status. An
 * unselected item gets a transparent fill, and its stroke and text share one status colour: dark
 * grey for available, red for full and light grey for anything else.
 */
package com.wellenor.prison.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusLinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.MeetingTime

class ApplyTimeAdapter : BaseQuickAdapter<MeetingTime, BaseViewHolder>(R.layout.prison_item_apply_time) {

    /**
     * Status codes are strings and are compared with item.status by equality.
     */
    companion object {
        //预约可用
        const val APPLY_ENABLE = "1"

        //预约不可用
        const val APPLY_DISABLE = "0"
    }

    override fun convert(holder: BaseViewHolder, item: MeetingTime) {
        holder.setText(R.id.tv_time_select, item.time)

        val ll = holder.getView<RadiusLinearLayout>(R.id.ll_shape)
        val time = holder.getView<TextView>(R.id.tv_time_select)
        val status = holder.getView<TextView>(R.id.tv_status)
        val colorBackground: Int
        val colorLine: Int
        val colorText: Int

        val str: String
        // Any status other than APPLY_ENABLE or APPLY_DISABLE, such as an unknown code or null,
        // falls to the else branch and shows the not-bookable label.
        when {
            //预约可用
            item.status == APPLY_ENABLE -> {
                str = "可预约"

                // In each branch isSelect wins over the status colour, so a selected full or
                // unavailable slot looks the same as a selected available one.
                colorBackground = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.transparent)
                colorLine = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.common_color_FF333333)
                colorText = ContextCompat.getColor(context, if (item.isSelect) R.color.common_color_FFFFFFFF else R.color.common_color_FF333333)
            }
            //预约已满
            item.status == APPLY_DISABLE -> {
                str = "已约满"

                colorBackground = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.transparent)
                colorLine = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.common_color_FFFF2222)
                colorText = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FFFFFFFF else R.color.common_color_FFFF2222)
            }
            // 预约不可用
            else -> {
                str = "不可预约"

                colorBackground = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.transparent)
                colorLine = ContextCompat.getColor(context,if (item.isSelect) R.color.common_color_FF1486f5 else R.color.common_color_FFD6D6D6)
                colorText = ContextCompat.getColor(context, if (item.isSelect) R.color.common_color_FFFFFFFF else R.color.common_color_FFD6D6D6)
            }
        }
        // All colours and the label are set on every bind, because a recycled holder would
        // otherwise keep the colours of the item it showed before.
        ll.delegate.backgroundColor = colorBackground
        ll.delegate.strokeColor = colorLine
        time.setTextColor(colorText)
        status.setTextColor(colorText)
        status.text = str
    }
}
