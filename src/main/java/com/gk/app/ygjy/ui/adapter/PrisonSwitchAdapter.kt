/*
 * Lists bound prisoners by name in switch rows, marking with a check image the row whose
 * prisonerId matches the selection from setSelectPrisoner. The match is on prisonerId alone, so a
 * different Bind object with the same id still counts. A tap passes the row's Bind to the callback
 * from setOnItemClickListener.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.PrisonersInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class PrisonSwitchAdapter(context: Context): BaseAdapter<PrisonersInfo.Bind, PrisonSwitchHolder>(context) {

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): PrisonSwitchHolder {
        return PrisonSwitchHolder(parent!!, R.layout.ygjy_item_prison_switch)
    }

    private var select : PrisonersInfo.Bind? = null
    fun setSelectPrisoner(bind: PrisonersInfo.Bind?){
        this.select = bind
    }

    override fun bindCustomViewHolder(holder: PrisonSwitchHolder?, position: Int) {
        val item = getItem(position)
        // With no selection the right side is null, so a row is marked only if its own prisonerId
        // is null.
        holder?.prisonSelectState?.visibility = if (item.prisonerId == select?.prisonerId) View.VISIBLE else View.INVISIBLE
        holder?.prisonName?.text = item.prisonerName
        holder?.prisonLayout?.setOnClickListener {
            onItemClick?.invoke(item)
        }
        // The first row hides its line and every later row shows it; INVISIBLE keeps the line's
        // space in the layout.
        holder?.prisonLine?.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
    }

    lateinit var onItemClick: (PrisonersInfo.Bind)->Unit
    fun setOnItemClickListener(onItemClick: (PrisonersInfo.Bind)->Unit){
        this.onItemClick = onItemClick
    }
}
