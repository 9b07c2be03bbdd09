package com.gk.app.gkty.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult

/**
 * Shows role tabs from a list of results. Each tab gets the item's name; a tab whose isSelect is
 * true has blue text and a visible underline, and any other tab has grey text and no underline. A
 * tap on the tab row goes to the optional listener. convert only reads isSelect and never changes
 * it, so a tab's look changes only after that flag is updated and the row is bound again.
 */
class GktyRoleTitleAdapter :
    BaseQuickAdapter<GktyManagerRoleTitleResult, BaseViewHolder>(R.layout.gkty_item_role_title) {

    /**
     * Null until setOnItemClickListener is called; taps made before then are ignored by the safe
     * call.
     */
    var mItemClickListener: GktyRoleTitleClickListener? = null

    interface GktyRoleTitleClickListener {
        fun tabClick(bean: GktyManagerRoleTitleResult)
    }

    override fun convert(holder: BaseViewHolder, item: GktyManagerRoleTitleResult) {
        val titleLine: View = holder.getView(R.id.title_line)
        val titleName: AppCompatTextView = holder.getView(R.id.title_name)
        val titleRl: RelativeLayout = holder.getView(R.id.title_rl)
        titleName.text = item.name
        // Both branches set the colour and the underline, so a recycled row never keeps the other
        // state.
        if (item.isSelect) {
            titleName.setTextColor(Color.parseColor("#FF4F77FA"))
            titleLine.visibility = View.VISIBLE
        } else {
            titleName.setTextColor(Color.parseColor("#FF6F7886"))
            titleLine.visibility = View.GONE
        }
        titleRl.setOnClickListener {
            mItemClickListener?.tabClick(item)
        }
    }

    /**
     * Takes this adapter's own tab interface and replaces any listener set before.
     */
    fun setOnItemClickListener(onItemClick: GktyRoleTitleClickListener) {
        this.mItemClickListener = onItemClick
    }

}
