/*
 * Lists AddressDetail items, showing the name of each item's nested province and handing the whole
 * tapped AddressDetail, not just its province, to a callback.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.address

import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.bean.AddressDetail
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkAddressProvinceAdapter(context: Context) : BaseAdapter<AddressDetail, GkAddressProvinceHolder>(context) {

    /**
     * All positions share view type 0 and so one holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkAddressProvinceHolder {
        return GkAddressProvinceHolder(parent, R.layout.gkfwtc_item_address_select)
    }

    override fun bindCustomViewHolder(holder: GkAddressProvinceHolder, position: Int) {
        val data = getItem(position)
        // A null province makes the text null, so that row shows no name but can still be tapped.
        holder.name.text = data.province?.name
        holder.group.setOnClickListener {
            onItemClick.invoke(data)
        }
    }

    /**
     * Must be set through setOnItemClickListener before any tap, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((AddressDetail) -> Unit)
    fun setOnItemClickListener(onItemClick: ((AddressDetail) -> Unit)) {
        this.onItemClick = onItemClick
    }

}
