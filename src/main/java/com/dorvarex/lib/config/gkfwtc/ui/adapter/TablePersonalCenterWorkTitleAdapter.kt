/*
 * Shows a row of work-section titles and highlights the one whose adapter position equals INDEX
 * with a blue background and text. All other titles get the grey style.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R

class TablePersonalCenterWorkTitleAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.gkfwtc_item_table_personal_centerwork_title) {
    /**
     * Position of the highlighted title, 0 by default. Setting it does not redraw anything: rows
     * only change style when they are bound again.
     */
    var INDEX = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        val tvName = holder.getView<AppCompatTextView>(R.id.tvName)
        tvName.text=item
        // Both branches set the background and the color, so a recycled row never keeps its old
        // highlight.
        if (INDEX == holder.absoluteAdapterPosition) {
            tvName.setBackgroundResource(R.drawable.gkfwtc_bg_14corner_1a4f77fa)
            tvName.setTextColor(context.resources.getColor(R.color.common_color_FF4F77FA))
        } else {
            tvName.setBackgroundResource(R.drawable.gkfwtc_bg_14corner_80e9ecf0)
            tvName.setTextColor(context.resources.getColor(R.color.common_color_FF89919F))
        }
    }
}
