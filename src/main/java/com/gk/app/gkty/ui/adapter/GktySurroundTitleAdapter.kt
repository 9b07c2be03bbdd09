/*
 * Draws each tab of a left-hand list from a GktySurroundTitleResult, where isSelect alone decides
 * whether the line view shows and which background color is used. A tap only reports the item
 * through tabClick. The adapter never changes isSelect itself, so the listener has to update the
 * flags and refresh the list for the highlight to move.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktySurroundTitleResult

//周边商家选项卡
class GktySurroundTitleAdapter :
    BaseQuickAdapter<GktySurroundTitleResult, BaseViewHolder>(R.layout.gkty_item_title_left) {
    /**
     * Null until set; with no listener, a tab tap does nothing.
     */
    var mItemClickListener: GktySurroundTitleClickListener? = null

    override fun convert(holder: BaseViewHolder, item: GktySurroundTitleResult) {
        val line = holder.getView<View>(R.id.leftLine)
        val title = holder.getView<AppCompatTextView>(R.id.leftTitle)
        val itemRl = holder.getView<RelativeLayout>(R.id.leftRl)
        title.text = item.name
        if (item.isSelect) {
            line.visibility = View.VISIBLE
            itemRl.setBackgroundColor(context.resources.getColor(R.color.common_color_FFFFFFFF))
        } else {
            line.visibility = View.GONE
            itemRl.setBackgroundColor(context.resources.getColor(R.color.common_color_FFF7F8FA))
        }
        itemRl.setOnClickListener {
            mItemClickListener?.tabClick(item)
        }
    }
    public fun setOnItemClickListener(onItemClick: GktySurroundTitleClickListener) {
        mItemClickListener = onItemClick
    }

    public interface GktySurroundTitleClickListener {
        fun tabClick(bean: GktySurroundTitleResult)
    }
}
