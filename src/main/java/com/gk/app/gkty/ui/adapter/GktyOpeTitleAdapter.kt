package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyOpeTitleBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Tab row of the operation area ("全部", "待办", "下单"): the tab at [currIndex] is bold and blue,
 * the others grey. The "待办" tab carries the count of open items once setUnReadNumber gives a
 * positive number (over 99 shows "99+"). A tap hands the tab's index to the listener.
 */
class GktyOpeTitleAdapter(context: Context) : BaseAdapter<GktyOpeTitleBean, BaseHolder>(context) {

    /**
     * Nothing here refreshes when this changes. Call notifyDataSetChanged for the highlight to
     * move.
     */
    var currIndex = 0
    private var unReadNumber = 0
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setUnReadNumber(number: Int) {
        unReadNumber = number
        // Redraws every tab so the badge updates.
        notifyDataSetChanged()
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder =
        BaseHolder(parent, R.layout.gkty_item_ope_title)

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        val item = getItem(position)
        val nameTv = holder.getView<TextView>(R.id.tv_title_name)
        val numTv = holder.getView<TextView>(R.id.tv_title_num)
        nameTv.text = item.name
        val selected = position == currIndex
        nameTv.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        nameTv.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.common_color_FF4F77FA else R.color.common_color_FF6F7886
            )
        )
        // The badge is tied to the literal tab name "待办", so a renamed tab loses it. Zero or a
        // negative count hides the badge.
        if (item.name == "待办" && unReadNumber > 0) {
            numTv.visibility = View.VISIBLE
            // 150 shows "99+"; 7 shows "7".
            numTv.text = if (unReadNumber > 99) "99+" else unReadNumber.toString()
        } else {
            numTv.visibility = View.GONE
        }
        // The position is read at tap time. It can be -1 (RecyclerView.NO_POSITION) while the row
        // is being removed.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.adapterPosition) }
    }
}
