/*
 * Shows AddressDetail items in the shared address layout, naming each row after its nested
 * province. A tap on a row passes the whole AddressDetail, not just the province, to the callback
 * given to setOnItemClickListener.
 */
package com.dorvarex.lib.config.platform.adapter

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressDetail
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class AddressProvinceAdapter(context: Context) : BaseAdapter<AddressDetail, AddressProvinceHolder>(context) {
    
    /**
     * Assign before any tap, since an unset lateinit callback throws on first use.
     */
    lateinit var onItemClick: (AddressDetail) -> Unit
    
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressProvinceHolder {
        return AddressProvinceHolder(parent!!, R.layout.common_item_address)
    }
    
    override fun bindCustomViewHolder(holder: AddressProvinceHolder, position: Int) {
        val address = getItem(position)
        // A missing province writes an empty name, so a recycled row does not keep the text of the
        // item it showed before.
        if (address.province != null) holder.name.text = address.province!!.name
        else holder.name.text = ""
        holder.group.setOnClickListener { onItemClick.invoke(address) }
    }
    
    /**
     * One view type for all positions.
     */
    override fun getCustomViewType(position: Int): Int = 0
    
    fun setOnItemClickListener(onItemClick: (AddressDetail) -> Unit) {
        this.onItemClick = onItemClick
    }
}
