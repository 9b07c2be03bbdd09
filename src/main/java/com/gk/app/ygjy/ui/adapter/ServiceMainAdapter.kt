/*
 * Shows each HomeServiceBean as an icon-and-name row and passes taps on a row to a single
 * callback. The base adapter gets holders from createCustomViewHolder and fills them in
 * bindCustomViewHolder. setOnItemClickListener must run before any row is tapped.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.HomeServiceBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class ServiceMainAdapter(context: Context) : BaseAdapter<HomeServiceBean, ServiceMainHolder>(context) {

    /**
     * Assigned only through setOnItemClickListener; reading this lateinit property before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (HomeServiceBean) -> Unit

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int,
    ): ServiceMainHolder {
        return ServiceMainHolder(parent!!, R.layout.ygjy_item_service_main)
    }

    override fun bindCustomViewHolder(holder: ServiceMainHolder?, position: Int) {
        val item = getItem(position)
        holder?.serviceIcon?.setImageResource(item.localId)
        holder?.serviceName?.text = item.name
        // The listener captures the item at this position, so a recycled holder gets a new
        // listener on each bind.
        holder?.serviceLayout?.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    fun setOnItemClickListener(onItemClick: (HomeServiceBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
