/*
 * Lists appointment time slots. A slot with is_full 0 is drawn blue and passes its item to
 * onItemClick when tapped. A slot with is_full 1 is greyed out, loses its click and gets a red
 * "已满" appended.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAppointmentTimeSetting
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsTimeIntervalAdapter(context: Context): BaseAdapter<SrlsAppointmentTimeSetting, TimeIntervalHolder>(context){
    /**
     * lateinit: setOnItemClickListener must run before an open slot is tapped, or reading this
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (SrlsAppointmentTimeSetting) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): TimeIntervalHolder {
        return TimeIntervalHolder(parent!!, R.layout.srls_time_interval_item)
    }

    override fun bindCustomViewHolder(holder: TimeIntervalHolder?, position: Int) {
        val item = getItem(position)
        if (item.is_full == 0){
            holder?.timeInterval?.text = item.meeting_time
            holder?.timeInterval?.background = ContextCompat.getDrawable(context, R.drawable.srls_bg_5corner_ff0675ff)
            holder?.timeInterval?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            // setOnClickListener also makes the view clickable again, undoing the full-slot state
            // on a recycled holder.
            holder?.timeInterval?.setOnClickListener {
                onItemClick(item)
            }
        } else if (item.is_full == 1){
            holder?.timeInterval?.setOnClickListener(null)
            // This is set after clearing the listener because setOnClickListener, even with null,
            // turns clickability back on.
            holder?.timeInterval?.isClickable = false
            holder?.timeInterval?.background = ContextCompat.getDrawable(context, R.drawable.srls_bg_5corner_ffe9f3ff)
            holder?.timeInterval?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
            val span = SpannableString("${item.meeting_time} 已满")
            // The span covers the last two characters, "已满"; for a meeting_time of "09:00" the
            // text "09:00 已满" has length 8, and the red span runs from 6 to 8.
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D)), span.length - 2, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            holder?.timeInterval?.text = span
        }
    }

    fun setOnItemClickListener(onItemClick: (SrlsAppointmentTimeSetting) -> Unit){
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
