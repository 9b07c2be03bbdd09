/*
 * Offers a multi-select list of upkeep type strings where at most maxSelectCount items may be
 * chosen. The caller passes how many items are already selected, and each tap toggles an item's
 * isSelect flag while keeping currSelectCount in step, then rebinds the whole list so text and
 * icon selection follow the flags.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktySheetStrAdapter(context: Context, currSelectCount: Int) :
    BaseAdapter<GktyUpkeepTypeBean, XmglSheetStrHolder>(context) {
    /**
     * 最多选择的数据目
     */
    private var maxSelectCount = 4

    /**
     * 当前选择的数目
     */
    var currSelectCount = 0

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): XmglSheetStrHolder {
        return XmglSheetStrHolder(parent, R.layout.gkty_item_sheet_string)
    }

    override fun bindCustomViewHolder(holder: XmglSheetStrHolder, position: Int) {
        val item = getItem(position)
        if (item.isSelect) {
            holder.itemTv.setSelected(true)
            holder.itemIv.setSelected(true)
        } else {
            holder.itemTv.setSelected(false)
            holder.itemIv.setSelected(false)
        }
        holder.itemTv.text = item.item
        // Example: with the count at 4, tapping an unselected item only shows the toast; tapping a
        // selected one drops the count to 3 and frees a slot. The count is never recomputed from
        // the data, so it must match the selected items the caller supplied.
        holder.itemLayout.setOnClickListener {
            if (item.isSelect) {
                currSelectCount--
                item.isSelect = !item.isSelect
            } else {
                if (currSelectCount < maxSelectCount) {
                    currSelectCount++
                    item.isSelect = !item.isSelect
                } else {
                    Toast.makeText( context, "最多选择4项目", Toast.LENGTH_SHORT).show()
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        if (dataList == null) {
            return 0
        }
        return dataList.size
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * Runs after the property initializers above it, so the caller's count replaces the default 0.
     */
    init {
        this.currSelectCount = currSelectCount
    }
}
