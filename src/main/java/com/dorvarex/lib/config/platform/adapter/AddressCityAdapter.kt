/*
 * Shows AddressCity items as rows of the shared address layout, with each row's name taken from
 * its item. A tap on a row passes that row's item to the callback given to setOnItemClickListener.
 */
package com.dorvarex.lib.config.platform.adapter

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressCity
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class AddressCityAdapter(context: Context) : BaseAdapter<AddressCity, AddressCityHolder>(context) {
    
    /**
     * Set this before any row can be tapped, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (AddressCity) -> Unit
    
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressCityHolder {
        // A null parent throws NullPointerException here.
        return AddressCityHolder(parent!!, R.layout.common_item_address)
    }
    
    override fun bindCustomViewHolder(holder: AddressCityHolder, position: Int) {
        val address: AddressCity = getItem(position)
        holder.name.text = address.name
        // Each bind replaces the previous listener, so a recycled holder reports only the item it
        // was last bound to.
        holder.group.setOnClickListener { onItemClick.invoke(address) }
    }
    
    /**
     * All rows share view type 0, so one holder kind serves the whole list.
     */
    override fun getCustomViewType(position: Int): Int = 0
    
    fun setOnItemClickListener(onItemClick: (AddressCity) -> Unit) {
        this.onItemClick = onItemClick
    }
}
