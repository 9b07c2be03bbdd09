/*
 * Lists AddressStreet items in the shared address-select row layout and reports the tapped street
 * through a callback set by setOnItemClickListener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.address

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressStreet
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkAddressStreetAdapter(context: Context) : BaseAdapter<AddressStreet, GkAddressStreetHolder>(context) {

    /**
     * Returning 0 for every position keeps a single holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkAddressStreetHolder {
        return GkAddressStreetHolder(parent, R.layout.gkfwtc_item_address_select)
    }

    override fun bindCustomViewHolder(holder: GkAddressStreetHolder, position: Int) {
        val data = getItem(position)
        holder.name.text = data.name
        // A new listener is set on each bind, so a recycled row always reports its current street.
        holder.group.setOnClickListener {
            onItemClick.invoke(data)
        }
    }

    /**
     * The click handler reads this field only at tap time, and it must be set before the first
     * tap.
     */
    lateinit var onItemClick: ((AddressStreet) -> Unit)
    fun setOnItemClickListener(onItemClick: ((AddressStreet) -> Unit)) {
        this.onItemClick = onItemClick
    }
}
