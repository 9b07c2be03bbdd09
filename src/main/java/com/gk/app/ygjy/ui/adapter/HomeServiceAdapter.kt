/*
 * Shows service entries in a recycler list, one image-and-name row per HomeServiceBean, all built
 * from one layout because every position reports view type 0. bindCustomViewHolder passes the
 * tapped row's item to the stored click callback.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.HomeServiceBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class HomeServiceAdapter(context: Context): BaseAdapter<HomeServiceBean, HomeServiceHolder>(context) {

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): HomeServiceHolder {
        return HomeServiceHolder(parent!!, R.layout.ygjy_item_home_service)
    }

    override fun bindCustomViewHolder(holder: HomeServiceHolder?, position: Int) {
        val item = getItem(position)
        // localId is passed straight in as a drawable resource id.
        holder?.serviceIcon?.setImageResource(item.localId)
        holder?.serviceName?.text = item.name
        holder?.serviceLayout?.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Because this is lateinit, setOnItemClickListener must run before any row is tapped, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (HomeServiceBean)->Unit
    fun setOnItemClickListener(onItemClick: (HomeServiceBean)->Unit){
        this.onItemClick = onItemClick
    }
}
