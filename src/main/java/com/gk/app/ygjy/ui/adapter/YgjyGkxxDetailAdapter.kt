/*
 * Shows each YgjyGkxxDetailInfo as an optional section title above a nested vertical list of its
 * entries. Every bind builds a new YgjyGkxxDetailChildAdapter and LinearLayoutManager for the
 * row's inner RecyclerViewAtRecycleView. Because of that, a recycled holder never keeps the
 * entries of the section it showed before.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YgjyGkxxDetailAdapter(val showTitle: Boolean, context: Context) :
    BaseAdapter<YgjyGkxxDetailInfo, YgjyGkxxDetailHolder>(context) {

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int,
    ): YgjyGkxxDetailHolder {
        return YgjyGkxxDetailHolder(parent!!, R.layout.ygjy_item_gkxx_detail)
    }

    override fun bindCustomViewHolder(holder: YgjyGkxxDetailHolder, position: Int) {
        val item = getItem(position)
        // TextUtils.isEmpty is true for both null and an empty string. Either case hides the whole
        // title bar with GONE, so the bar takes no space.
        if (TextUtils.isEmpty(item.title)) {
            holder.childTitleLayout.visibility = View.GONE
        } else {
            holder.childTitleLayout.visibility = View.VISIBLE
            holder.childTitleContent.text = item.title
        }
        val childAdapter = YgjyGkxxDetailChildAdapter(context)
        holder.childRecycleView.layoutManager = LinearLayoutManager(context)
        childAdapter.reSetList(item.data)
        holder.childRecycleView.setAdapter(childAdapter)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
