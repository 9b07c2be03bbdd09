/*
 * Renders a list of category tabs, marking the selected one with a visible side line and a
 * different background color, and reports taps to a listener.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCategoryResult

class GktyPlaceAdapter : BaseQuickAdapter<GktyCategoryResult, BaseViewHolder>(R.layout.gkty_item_title_left) {
    var mItemClickListener: GktyPlaceClickListener? = null

    override fun convert(holder: BaseViewHolder, item: GktyCategoryResult) {
        val view_line = holder.getView(R.id.leftLine) as View
        val leftTitle = holder.getView(R.id.leftTitle) as AppCompatTextView
        val leftRl = holder.getView(R.id.leftRl) as RelativeLayout
        leftTitle.text = item.name
        // Both branches set the line visibility and the background, so a recycled row never keeps
        // the previous item's highlight.
        if (item.isSelect) {
            view_line.visibility = View.VISIBLE
            leftRl.setBackgroundColor(context.resources.getColor(R.color.common_color_FFFFFFFF))
        } else {
            view_line.visibility = View.GONE
            leftRl.setBackgroundColor(context.resources.getColor(R.color.common_color_FFF7F8FA))
        }
        // The adapter never changes isSelect itself, so the highlight moves only after the
        // listener's side updates the items and the list is bound again.
        leftRl.setOnClickListener {
            mItemClickListener?.tabClick(item)
        }
    }


    fun setOnItemClickListener(onItemClick: GktyPlaceClickListener) {
        mItemClickListener = onItemClick
    }

    interface GktyPlaceClickListener {
        fun tabClick(bean: GktyCategoryResult)
    }
}
