/*
 * Binds each service-module entity into a simple cell with its name and a URL-loaded icon. A tap
 * passes the entity to onItemClick, which is read when the tap happens. Unlike
 * ServiceModuleAdapter, it has no shortcut mode and no bundled-drawable icon.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SimpleServiceModuleAdapter(context: Context) : BaseAdapter<ServiceModuleEntity, SimpleServiceModuleHolder>(context) {

    var onItemClick: SimpleServiceModuleAdapter.OnModuleItemClickListener?=null
    var onLongClick: SimpleServiceModuleAdapter.OnLongCLClickListener?=null


    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SimpleServiceModuleHolder {
        // parent must not be null, or this throws NullPointerException.
        return SimpleServiceModuleHolder(parent!!, R.layout.gkfwtc_simple_service_home_item_service)
    }

    override fun bindCustomViewHolder(holder: SimpleServiceModuleHolder, position: Int) {
        val bean = getItem(position)
        // The icon is made visible on every bind, because holders are recycled.
        holder.serviceImage.visibility = View.VISIBLE
        holder.serviceText.text = bean.moduleName
        holder.serviceImage.load(
            context, bean.moduleImageUrl ?: "",
            R.mipmap.base_icon_default
        )
        holder.serviceLayout.setOnClickListener {
            onItemClick?.itemClick(bean)
        }
    }

    fun setOnItemClickListener(itemClick: SimpleServiceModuleAdapter.OnModuleItemClickListener?) {
        this.onItemClick = itemClick
    }

    fun setLongClickListener(listener: SimpleServiceModuleAdapter.OnLongCLClickListener?) {
        this.onLongClick = listener
    }

    //拖拽
    interface OnLongCLClickListener: View.OnLongClickListener {

        /**
         * The entity here is nullable, unlike ServiceModuleAdapter's listener, so the two
         * adapters' listener types can't be swapped for each other.
         */
        fun gotoData(bean: ServiceModuleEntity?, view: View)
    }

    interface OnModuleItemClickListener {
        fun itemClick(bean: ServiceModuleEntity?)
    }
}
