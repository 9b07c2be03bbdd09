/*
 * Adapter for a family's call history. When the data list is empty it reports one row and renders
 * an empty-state holder there; otherwise each entry becomes a content row showing call time,
 * remark and status. getCustomViewType is the single decision point, used both to create holders
 * and to choose how bindCustomViewHolder binds them.
 */
package com.wellenor.prison.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyPrisonersHistoryBean
import com.dorvarex.lib.config.gkfwtc.ui.adapter.base.GkEmptyHolder
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class FamilyHistoryAdapter constructor(context: Context) : BaseAdapter<FamilyPrisonersHistoryBean, BaseHolder>(context) {

    /**
     * Only position 0 of an empty list is TYPE_EMPTY; every other position, and position 0 when
     * data exists, is TYPE_CONTENT.
     */
    override fun getCustomViewType(position: Int): Int {
        var type = TYPE_CONTENT

        if (position > 0) {
            type = TYPE_CONTENT
        } else if (dataList.size <= 0) {
            type = TYPE_EMPTY
        }
        return type
    }

    /**
     * Reports one row for an empty list so the empty placeholder has a slot to occupy.
     */
    override fun getItemCount(): Int = if(dataList.size == 0)  1 else dataList.size

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var baseHolder: BaseHolder? = null
        when (viewType) {
            TYPE_CONTENT -> baseHolder = FamilyHistoryContentHolder(parent, R.layout.item_history_content)
            TYPE_EMPTY -> baseHolder = GkEmptyHolder(parent, R.layout.gkfwtc_item_base_empty)
        }
        // Any view type other than the two constants leaves the holder null, and the !! then
        // throws.
        return baseHolder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_CONTENT -> this.bindContentView(holder as FamilyHistoryContentHolder, position)
            TYPE_EMPTY -> this.bindEmptyView(holder as GkEmptyHolder, position)
        }
    }

    /**
     * 绑定内容
     */
    private fun bindContentView(holder: FamilyHistoryContentHolder, position: Int) {
        val item = getItem(position)
        // Rows whose statusDesc equals "未接" turn all three texts red. The else branch resets the
        // normal colours so that a recycled holder does not keep the red from an earlier row.
        if (item.statusDesc == "未接"){
            holder.tv_content_time.setTextColor(context.resources.getColor(R.color.common_color_FFEF4D4D))
            holder.tv_content_name.setTextColor(context.resources.getColor(R.color.common_color_FFEF4D4D))
            holder.tv_content_state.setTextColor(context.resources.getColor(R.color.common_color_FFEF4D4D))
        }else{
            holder.tv_content_time.setTextColor(context.resources.getColor(R.color.common_color_FF89919F))
            holder.tv_content_name.setTextColor(context.resources.getColor(R.color.common_color_FF3F4755))
            holder.tv_content_state.setTextColor(context.resources.getColor(R.color.common_color_FF3F4755))
        }
        holder.tv_content_time.text = item.callTime
        holder.tv_content_name.text = item.remark
        holder.tv_content_state.text = item.statusDesc

    }

    /**
     * 绑定空View
     */
    private fun bindEmptyView(holder: GkEmptyHolder, position: Int) {

    }

    companion object {
        const val TYPE_EMPTY = 100
        const val TYPE_CONTENT = 2
    }
}
