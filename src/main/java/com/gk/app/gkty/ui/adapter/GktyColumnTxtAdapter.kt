/*
 * Shows strings one per row in the holder's nameTv. The row count equals the list size, so an
 * empty list shows nothing, and every row uses view type 0.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyColumnTxtAdapter (context: Context): BaseAdapter<String, GktyColumnTxtHolder>(context) {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyColumnTxtHolder {
        return GktyColumnTxtHolder(parent, R.layout.gkty_item_column_txt)
    }

    override fun bindCustomViewHolder(holder: GktyColumnTxtHolder, position: Int) {
        holder.nameTv.text = getItem(position)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
