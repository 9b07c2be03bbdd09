/*
 * Lists AddressCity items in one shared row layout, showing each city's name and passing the
 * tapped city to a callback that setOnItemClickListener must set before any tap.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.address

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressCity
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkAddressCityAdapter(context: Context) : BaseAdapter<AddressCity, GkAddressCityHolder>(context) {

    /**
     * Every position returns 0, so all rows share one holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkAddressCityHolder {
        return GkAddressCityHolder(parent, R.layout.gkfwtc_item_address_select)
    }

    override fun bindCustomViewHolder(holder: GkAddressCityHolder, position: Int) {
        val data = getItem(position)
        holder.name.text = data.name
        // Each bind replaces the row's listener, so a recycled row reports the city it was last
        // bound to.
        holder.group.setOnClickListener {
            onItemClick.invoke(data)
        }
    }

    /**
     * The field is read only when a row is tapped, so a tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((AddressCity) -> Unit)
    fun setOnItemClickListener(onItemClick: ((AddressCity) -> Unit)) {
        this.onItemClick = onItemClick
    }
}
