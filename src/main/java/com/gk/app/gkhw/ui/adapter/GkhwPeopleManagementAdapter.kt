/*
 * Shows a list of VerificationGroup entries as rows built by PeopleManagementHolder, each showing
 * name and phone with a remove icon that hands the row's item to a caller-supplied callback.
 * setOnItemClickListener must be called before any remove icon is tapped, because the callback is
 * a lateinit property.
 */
package com.gk.app.gkhw.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.VerificationGroup
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkhwPeopleManagementAdapter(context: Context) : BaseAdapter<VerificationGroup,PeopleManagementHolder?>(context) {
    lateinit var onItemClick: ((VerificationGroup) -> Unit)

    override fun createCustomViewHolder(
        parent: ViewGroup?, viewType: Int
    ): PeopleManagementHolder {
        return PeopleManagementHolder(parent!!, R.layout.gkhw_item_people_management_info)
    }

    override fun bindCustomViewHolder(holder: PeopleManagementHolder?, position: Int) {
        val item = getItem(position)
        // Name and phone share one text view, separated by a single space.
        holder?.nameAndPhone?.text = "${item.name} ${item.phoneNum}"
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position.
        holder?.img_remove?.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        // Only one view type exists, so every row uses the same layout.
        return 0
    }

    fun setOnItemClickListener(onItemClick: (VerificationGroup) -> Unit){
        this.onItemClick = onItemClick
    }
}
