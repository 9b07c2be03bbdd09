/*
 * Lists AddressCountry items in a single row layout, writing each name into the row and handing
 * the tapped item to a callback stored by setOnItemClickListener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.address

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressCountry
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkAddressCountyAdapter(context: Context) : BaseAdapter<AddressCountry, GkAddressCountyHolder>(context) {

    /**
     * A constant 0 means one holder type, created by createCustomViewHolder, serves every
     * position.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkAddressCountyHolder {
        return GkAddressCountyHolder(parent, R.layout.gkfwtc_item_address_select)
    }

    override fun bindCustomViewHolder(holder: GkAddressCountyHolder, position: Int) {
        val data = getItem(position)
        holder.name.text = data.name
        // The click lambda captures the item bound here, and rebinding a recycled row replaces
        // that listener.
        holder.group.setOnClickListener {
            onItemClick.invoke(data)
        }
    }

    /**
     * Not set until setOnItemClickListener runs, so tapping a row before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((AddressCountry) -> Unit)
    fun setOnItemClickListener(onItemClick: ((AddressCountry) -> Unit)) {
        this.onItemClick = onItemClick
    }
}
