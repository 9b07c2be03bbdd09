/*
 * Binds one key/value entry per row inside a detail section, with a divider line above every row
 * except the first.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YgjyGkxxDetailChildAdapter(context: Context) : BaseAdapter<YgjyGkxxDetailInfo.YgjyGkxxDetailItemInfo,
        YgjyGkxxDetailChildHolder>(context) {

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): YgjyGkxxDetailChildHolder {
        return YgjyGkxxDetailChildHolder(parent!!, R.layout.ygjy_item_gkxx_detail_child)
    }

    override fun bindCustomViewHolder(holder: YgjyGkxxDetailChildHolder, position: Int) {
        val item = getItem(position)
        // Hiding the line at position 0 puts dividers only between rows, so three entries give two
        // visible lines. GONE also removes the first line's height.
        holder.childTitleLine.visibility =
            if (position == 0) View.GONE else View.VISIBLE
        holder.childContentKey.text = item.title
        holder.childContentValue.text = item.content
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
