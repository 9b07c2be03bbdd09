/*
 * Single-choice list of strings: selectIndex marks the chosen row, binding sets the selected state
 * of that row's text and icon, and a tap moves selectIndex and redraws the list.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class XmglSheetStrAdapter(context: Context, var selectIndex: Int) :
    BaseAdapter<String, XmglSheetStrHolder>(context) {


    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): XmglSheetStrHolder {
        return XmglSheetStrHolder(parent, R.layout.xmgl_item_sheet_string)
    }

    /**
     * Every row uses the same holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0;
    }

    override fun bindCustomViewHolder(holder: XmglSheetStrHolder, position: Int) {
        val item = getItem(position)
        if (selectIndex == position) {
            holder.itemTv.isSelected = true
            holder.itemIv.isSelected = true
        } else {
            holder.itemTv.isSelected = false
            holder.itemIv.isSelected = false
        }
        holder.itemTv.text = item
        // The position is captured when the row is bound. For example, with selectIndex 2, tapping
        // row 0 sets it to 0, and notifyDataSetChanged rebinds every row, so row 2 loses its
        // selected state.
        holder.itemLayout.setOnClickListener {
            selectIndex = position
            notifyDataSetChanged()
        }
    }


    override fun getItemCount(): Int {
        // A null list counts as empty.
        if (dataList == null) return 0
        return dataList.size
    }
}
