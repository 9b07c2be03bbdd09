/*
 * Shows YgjySrwsMonthInfo entries as rows labelled by dateTime and marks the row whose dateTime
 * equals the stored selection key. Taps are reported through one callback. Call setSelectDataKey
 * and setOnItemClickListener before rows are bound or tapped, because the key is read only during
 * binding.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YgjyMonthSwitchAdapter(context: Context) : BaseAdapter<YgjySrwsMonthInfo, YgjyMonthSwitchHolder>(context) {

    lateinit var onItemClick: (YgjySrwsMonthInfo) -> Unit
    private var selectKey: String? = null

    /**
     * Stores the key without rebinding, so rows already on screen keep their old mark until the
     * adapter is refreshed.
     */
    fun setSelectDataKey(key: String?) {
        this.selectKey = key
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int,
    ): YgjyMonthSwitchHolder {
        return YgjyMonthSwitchHolder(parent!!, R.layout.ygjy_item_prison_switch)
    }

    override fun bindCustomViewHolder(holder: YgjyMonthSwitchHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.dateTime
        // The match is exact equality on dateTime. INVISIBLE keeps the icon's space, so unselected
        // rows keep the same layout as the selected one.
        holder.selectState.visibility = if(item.dateTime == selectKey) View.VISIBLE else View.INVISIBLE
        holder.layout.setOnClickListener {
            onItemClick.invoke(item)
        }
        // The first row shows no divider, but INVISIBLE keeps the divider's height so all rows are
        // the same size.
        holder.line.visibility = if(position == 0) View.INVISIBLE else View.VISIBLE
    }

    fun setOnItemClickListener(onItemClick: (YgjySrwsMonthInfo) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
