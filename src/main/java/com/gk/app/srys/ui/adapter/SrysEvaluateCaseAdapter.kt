/*
 * Shows a list of strings, one per row and all with the same view type, writing each string into
 * the row holder's name text.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysEvaluateCaseAdapter(context: Context) :
    BaseAdapter<String, SrysEvaluateCaseHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrysEvaluateCaseHolder {
        return SrysEvaluateCaseHolder(parent!!, R.layout.srys_item_evaluate_case)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: SrysEvaluateCaseHolder, position: Int) {
        val date = getItem(position)
        holder.tvName.text = date
    }

    override fun getItemCount(): Int {
        // A null dataList counts as empty, so the list shows no rows instead of failing.
        return if (dataList == null) {
            0
        } else {
            dataList.size
        }
    }
}
