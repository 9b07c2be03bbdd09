/*
 * Shows each tag as a pill whose background and text colour follow its checked flag. Tapping a tag
 * flips that flag in dataList and redraws the whole list, so any number of tags can be checked at
 * once.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerTag
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsLawyerTagAdapter(context: Context): BaseAdapter<SrlsLawyerTag, SrlsLawyerTagHolder>(context) {
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsLawyerTagHolder {
        return SrlsLawyerTagHolder(parent!!, R.layout.srls_item_lawyer_tag)
    }

    override fun bindCustomViewHolder(holder: SrlsLawyerTagHolder, position: Int) {
        val item = getItem(position)
        holder.tvName.text = item.item
        if(item.checked){
            holder.tvName.setBackgroundResource(R.drawable.srls_bg_12corner_ff127bf3)
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
        }else{
            holder.tvName.setBackgroundResource(R.drawable.srls_bg_12corner_fff3f5f8)
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
        }
        holder.tvName.setOnClickListener({
            dataList[position].checked = !dataList[position].checked
            notifyDataSetChanged()
        })
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * Returns zero while dataList is null; the return inside let leaves the function directly with
     * the size.
     */
    override fun getItemCount(): Int {
        return dataList?.let {
            return dataList.size
        }?:kotlin.run {
            return 0
        }
    }
}
