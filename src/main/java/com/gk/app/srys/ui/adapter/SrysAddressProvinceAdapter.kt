/*
 * Lists address entries by province name, using the same row layout as the city list. A tap passes
 * the whole AddressDetail, not just its province, to the callback set through
 * setOnItemClickListener.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.gk.app.srys.bean.AddressDetail
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysAddressProvinceAdapter (context: Context) : BaseAdapter<AddressDetail, AddressProvinceHolder>(context) {
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressProvinceHolder {
        return AddressProvinceHolder(
            parent!!,
            R.layout.srys_item_address
        )
    }

    /**
     * This property is lateinit and must be set through setOnItemClickListener before the first
     * tap; reading it while unset throws.
     */
    lateinit var onItemClick: (AddressDetail) -> Unit

    override fun bindCustomViewHolder(holder: AddressProvinceHolder, position: Int) {
        val data = getItem(position)
        if (null != data.province) {
            holder.name.text = data.province!!.name
        } else {
            // Clears the label for entries that have no province, so a reused holder does not keep
            // the previous row's name.
            holder.name.text = ""
        }

        holder.group.setOnClickListener {
            onItemClick(data)
        }
    }

    fun setOnItemClickListener (onItemClick: (AddressDetail) -> Unit){
        this.onItemClick = onItemClick
    }

}
