/*
 * Lists YgjyGkxxItemBean entries as text-only rows and hands the tapped item to one callback. That
 * callback is set through setOnItemClickListener and has to be set before the first tap.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxItemBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YgjyGkxxMainAdapter(context: Context) : BaseAdapter<YgjyGkxxItemBean, YgjyGkxxMainHolder>(context) {

    /**
     * Assigned only through setOnItemClickListener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (YgjyGkxxItemBean) -> Unit

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int,
    ): YgjyGkxxMainHolder {
        return YgjyGkxxMainHolder(parent!!, R.layout.ygjy_item_gkxx_main)
    }

    override fun bindCustomViewHolder(holder: YgjyGkxxMainHolder?, position: Int) {
        val item = getItem(position)
        holder?.serviceName?.text = item.name
        // Each bind replaces the click listener, so a recycled row reports the item now at its
        // position.
        holder?.serviceLayout?.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun setOnItemClickListener(onItemClick: (YgjyGkxxItemBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
