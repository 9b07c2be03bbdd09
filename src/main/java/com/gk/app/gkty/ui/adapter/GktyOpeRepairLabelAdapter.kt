/*
 * Fills a list of repair label rows, writing each string item into the row's text view. The base
 * adapter supplies the data and item lookup, and every row uses the same single view type.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyOpeRepairLabelAdapter(context: Context) : BaseAdapter<String, GktyOpeRepairLabelHolder>(context) {

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?, viewType: Int
    ): GktyOpeRepairLabelHolder {
        return GktyOpeRepairLabelHolder(parent!!, R.layout.gkty_item_repair_label)
    }

    override fun bindCustomViewHolder(holder: GktyOpeRepairLabelHolder, position: Int) {
        val item = getItem(position)
        holder.tvLabel.text = item
    }

    // Shows at most four labels
    override fun getItemCount(): Int {
        // With six labels this returns 4, with two it returns 2, and a null list gives 0. Because
        // of this, getItem is never asked for an index past the fourth label.
        return if (dataList == null) {
            0
        } else if (dataList!!.size < 4) {
            dataList!!.size
        } else {
            4
        }
    }
}
