/*
 * Lists month options in rows built from the prison-switch row layout, showing the check image
 * only on the row whose key equals selectKey. A tap reports the row's item to onItemClick, which
 * setOnItemClickListener must set first; moving the mark is left to the caller.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyMonthInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MonthSwitchAdapter(context: Context): BaseAdapter<YgjyMonthInfo, MonthSwitchHolder>(context) {

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MonthSwitchHolder {
        return MonthSwitchHolder(parent!!, R.layout.ygjy_item_prison_switch)
    }

    /**
     * The setter only stores the key, so rows already bound keep their old mark until they are
     * bound again.
     */
    private var selectKey : String? = null
    fun setSelectDataKey(key: String?){
        this.selectKey = key
    }

    override fun bindCustomViewHolder(holder: MonthSwitchHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.content
        holder.selectState.visibility = if(item.key == selectKey) View.VISIBLE else View.INVISIBLE
        holder.layout.setOnClickListener {
            onItemClick.invoke(item)
        }
        holder.line.visibility = if(position == 0) View.INVISIBLE else View.VISIBLE
    }

    lateinit var onItemClick: (YgjyMonthInfo)->Unit
    fun setOnItemClickListener(onItemClick: (YgjyMonthInfo)->Unit){
        this.onItemClick = onItemClick
    }
}
