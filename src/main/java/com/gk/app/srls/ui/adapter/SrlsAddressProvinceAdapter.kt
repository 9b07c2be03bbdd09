/*
 * Lists AddressDetail entries by province name in srls_item_address rows and hands the tapped
 * entry to the lambda registered through setOnItemClickListener.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.AddressDetail
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsAddressProvinceAdapter(context: Context) : BaseAdapter<AddressDetail, AddressProvinceHolder>(context) {

    lateinit var onItemClick: ((AddressDetail) -> Unit)

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressProvinceHolder {
        return AddressProvinceHolder(parent!!, R.layout.srls_item_address)
    }

    override fun bindCustomViewHolder(holder: AddressProvinceHolder, position: Int) {
        var item = getItem(position)
        // A null province writes an empty string instead of skipping, so a recycled row never
        // keeps the previous entry's name.
        if (item.province != null) {
            holder.name.text = item.province!!.name
        } else {
            holder.name.text = ""
        }

        // Tapping before onItemClick is set throws, since the field is lateinit.
        holder.group.setOnClickListener {
            onItemClick.invoke(item)
        }

    }

    fun setOnItemClickListener(onItemClick: ((AddressDetail) -> Unit)) {
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
