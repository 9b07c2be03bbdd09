/*
 * Lists cities with a single view type. Each srys_item_address row shows the city name, and a tap
 * on the row's group view passes that City to the callback set through setOnItemClickListener.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.gk.app.srys.bean.City
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysAddressCityAdapter(context: Context) : BaseAdapter<City, AddressCityHolder>(context) {
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressCityHolder {
        return AddressCityHolder(
            parent!!,
            R.layout.srys_item_address
        )
    }

    /**
     * This property is lateinit, so setOnItemClickListener must run before any row is tapped;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (City) -> Unit

    override fun bindCustomViewHolder(holder: AddressCityHolder, position: Int) {
        val data = getItem(position)
        holder.name.text = data.name

        holder.group.setOnClickListener {
            onItemClick(data)
        }
    }

    fun setOnItemClickListener (onItemClick: (City) -> Unit){
        this.onItemClick = onItemClick
    }

}
