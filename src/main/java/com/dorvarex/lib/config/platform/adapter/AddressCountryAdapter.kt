/*
 * Shows AddressCountry items as rows of the same address layout used for cities, with each row's
 * name taken from its item. A tap on a row passes that row's item to the callback given to
 * setOnItemClickListener.
 */
package com.dorvarex.lib.config.platform.adapter

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressCountry
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class AddressCountryAdapter(context: Context) : BaseAdapter<AddressCountry, AddressCountryHolder>(context) {
    
    /**
     * This must be assigned before the first tap, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (AddressCountry) -> Unit
    
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressCountryHolder {
        // The non-null assertion means a null parent throws NullPointerException instead of
        // building a holder.
        return AddressCountryHolder(parent!!, R.layout.common_item_address)
    }
    
    override fun bindCustomViewHolder(holder: AddressCountryHolder, position: Int) {
        val address: AddressCountry = getItem(position)
        holder.name.text = address.name
        // The listener captures this position's item and replaces any listener left from an
        // earlier bind.
        holder.group.setOnClickListener { onItemClick.invoke(address) }
    }
    
    /**
     * With a constant type 0, every row is built by createCustomViewHolder the same way.
     */
    override fun getCustomViewType(position: Int): Int = 0
    
    fun setOnItemClickListener(onItemClick: (AddressCountry) -> Unit) {
        this.onItemClick = onItemClick
    }
}
