/*
 * Shows tags as chips whose background and text color follow each item's checked flag. A tap flips
 * checked directly in dataList and redraws every row. Selection state therefore lives in the items
 * themselves, and any number of tags can be checked at once.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyLawyerTagAdapter(context: Context) : BaseAdapter<GktyLawyerTagResult, GktyLawyerTagHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyLawyerTagHolder {
        return GktyLawyerTagHolder(
            parent!!,
            R.layout.gkty_item_lawyer_tag
        )
    }

    override fun bindCustomViewHolder(holder: GktyLawyerTagHolder, position: Int) {
        var item = getItem(position)
        holder.tvName.text = item.item
        // Checked and unchecked chips differ only in the background drawable and the text color,
        // both picked from resources.
        if(item.checked){
            holder.tvName.setBackgroundResource(R.drawable.gkty_bg_12corner_ff127bf3)
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
        }else{
            holder.tvName.setBackgroundResource(R.drawable.gkty_bg_12corner_fff3f5f8)
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
        }
        holder.tvName.setOnClickListener {
            // The position captured at bind is used here. The full refresh right after each toggle
            // rebinds every row, which keeps those captured positions current.
            dataList[position].checked = !dataList[position].checked
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // A null dataList counts as an empty list.
        if (dataList == null) {
            return 0
        }
        return dataList.size
    }

    /**
     * All chips share a single view type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
