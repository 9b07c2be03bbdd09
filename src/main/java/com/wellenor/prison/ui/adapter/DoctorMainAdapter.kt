/*
 * Shows visit history and puts a single placeholder row in place of an empty list. getItemCount
 * reports 1 when dataList is empty, and getCustomViewType then gives TYPE_EMPTY for position 0.
 * createCustomViewHolder and bindCustomViewHolder both branch on that type, so the empty row gets
 * a GkEmptyHolder. Every real item gets a DoctorMainHolder showing jailName and meetTime.
 */
package com.wellenor.prison.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.DoctorHistory
import com.dorvarex.lib.config.gkfwtc.ui.adapter.base.GkEmptyHolder
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class DoctorMainAdapter(context: Context) : BaseAdapter<DoctorHistory.DoctorHistoryBean, BaseHolder>(context) {

    companion object {

        /**
         * 正常数据，有内容
         */
        const val TYPE_NORMAL: Int = 11

        /**
         * 空列表提示
         */
        const val TYPE_EMPTY: Int = 12
    }

    /**
     * Only position 0 with an empty dataList is the empty row, and every other case is
     * TYPE_NORMAL.
     */
    override fun getCustomViewType(position: Int): Int {
        if (position > 0) return TYPE_NORMAL
        if (dataList.size > 0) {
            return TYPE_NORMAL
        }
        return TYPE_EMPTY
    }

    override fun getItemCount(): Int {
        if (dataList.size == 0) return 1
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var viewHolder: BaseHolder? = null
        when (viewType) {
            TYPE_NORMAL -> viewHolder =
                DoctorMainHolder(parent, R.layout.item_doctor_record)
            TYPE_EMPTY -> viewHolder = GkEmptyHolder(parent, R.layout.gkfwtc_item_base_empty)
            else -> {
            }
        }
        // A viewType other than the two constants leaves viewHolder null, and !! throws.
        return viewHolder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is recomputed from position, so the cast holds only while this matches the type
        // the holder was created with.
        when (getCustomViewType(position)) {
            TYPE_NORMAL -> bindNormalView(holder as DoctorMainHolder, position)
            TYPE_EMPTY -> bindEmptyView(holder as GkEmptyHolder, position)
            else -> { }
        }
    }

    private fun bindNormalView(holder: DoctorMainHolder, position: Int) {
        var bean = getItem(position)
        holder.itemTvName.text = bean.jailName
        holder.itemTvTime.text = bean.meetTime
    }

    /**
     * Nothing is bound here, so the empty row shows only what its layout contains.
     */
    private fun bindEmptyView(holder: GkEmptyHolder, position: Int) {
    }
}
