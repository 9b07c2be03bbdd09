/*
 * Shows City names in rows built from srls_item_address and passes a tapped row's City to a lambda
 * set with setOnItemClickListener.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.City
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsAddressCityAdapter(context: Context) : BaseAdapter<City, AddressCityHolder>(context) {

    /**
     * Read only inside click handlers, so it must be set before the first tap or invoke throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((City) -> Unit)

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): AddressCityHolder {
        return AddressCityHolder(parent!!, R.layout.srls_item_address)
    }

    override fun bindCustomViewHolder(holder: AddressCityHolder, position: Int) {
        var item = getItem(position)
        holder.name.text = item.name
        holder.group.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun setOnItemClickListener(onItemClick: ((City) -> Unit)) {
        this.onItemClick = onItemClick
    }

    /**
     * Every row uses one view type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
