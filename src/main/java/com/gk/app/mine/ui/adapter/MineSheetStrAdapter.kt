/*
 * Backs a bottom-sheet list of type names that has a single selection held in selectIndex. A tap
 * stores the row's position in selectIndex and calls notifyDataSetChanged, which rebinds every row
 * so that only the matching one shows as selected. Callers read selectIndex back afterwards. A
 * starting index outside the list, such as -1, means nothing is selected.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 底部弹出工具类适配器
 */
class MineSheetStrAdapter (context: Context, var selectIndex:Int) : BaseAdapter<MineInstitutionTypeData, XmglSheetStrHolder>(context){


    override fun createCustomViewHolder(parent: ViewGroup , viewType: Int): XmglSheetStrHolder {
        return XmglSheetStrHolder(parent, R.layout.mine_item_sheet_string)
    }

    override fun bindCustomViewHolder(holder: XmglSheetStrHolder, position: Int) {
        var bean = getItem(position)
        // Both branches set the selected state explicitly because holders are recycled and would
        // otherwise keep an earlier row's highlight.
        if (selectIndex==position){
            holder.itemTv.isSelected = true
            holder.itemIv.isSelected = true
        }else{
            holder.itemTv.isSelected = false
            holder.itemIv.isSelected = false

        }
        holder.itemTv.text = bean.name
        holder.itemLayout?.setOnClickListener {
            // The position captured at bind time is stored. This works because the full refresh
            // that follows rebinds every row with fresh positions.
            this.selectIndex  = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // A null dataList counts as empty rather than throwing.
        return dataList?.size?:0
    }
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
