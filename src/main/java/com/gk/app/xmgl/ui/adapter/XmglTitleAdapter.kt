/*
 * Shows a row of tab titles: each item's name is bound, the position equal to mCurIndex gets a
 * visible indicator, selected state and larger text, and title taps go to a callback the caller
 * supplies.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkTitleBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class XmglTitleAdapter(
    context: Context
) : BaseAdapter<GkTitleBean, GkywOpeTitleHolder>(context) {

    var mCurIndex = 0

    /**
     * Only stores the index, so rows already bound keep their look until they are bound again.
     */
    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    override fun getCustomViewType(position: Int): Int = 0

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GkywOpeTitleHolder =
        GkywOpeTitleHolder(parent!!, R.layout.gkfwtc_item_tab_title)

    override fun bindCustomViewHolder(holder: GkywOpeTitleHolder, position: Int) {
        val data = getItem(position)
        holder.titleName.text = data.name

        // With mCurIndex 2, position 2 gets selected 16sp text and the indicator, and every other
        // position gets 14sp text with the indicator GONE.
        if (mCurIndex == position) {
            holder.titleV.visibility = View.VISIBLE
            holder.titleName.isSelected = true
            holder.titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            holder.titleV.visibility = View.GONE
            holder.titleName.isSelected = false
            holder.titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        // onItemClick must be set before the first tap, because reading an unset lateinit property
        // throws.
        holder.titleLayout.setOnClickListener {
            onItemClick(position)
        }
    }

    lateinit var onItemClick: ((Int) -> Unit)

    fun setOnItemClickListener(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
