/*
 * Shows a list of plain strings, one per row, with each string written into the holder's name text
 * view; all rows share one view type.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 描述:  判例参考
 */
class SrlsEvaluateCaseAdapter(context: Context) :
    BaseAdapter<String, SrlsEvaluateCaseHolder>(context) {
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsEvaluateCaseHolder {
        return SrlsEvaluateCaseHolder(parent!!, R.layout.srls_item_evaluate_case)
    }

    override fun bindCustomViewHolder(holder: SrlsEvaluateCaseHolder, position: Int) {
        val item = getItem(position)
        holder.tvName.setText(item)
    }

    /**
     * A null dataList counts as empty, so no rows are shown.
     */
    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList.size
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
