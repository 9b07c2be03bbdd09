/*
 * Shows history records with their jail name and time, or a single empty-state row when the data
 * list is empty. getItemCount reports one row for an empty list, and getCustomViewType picks the
 * empty type only in that case. createCustomViewHolder and bindCustomViewHolder both switch on the
 * same two type constants.
 */
package com.wellenor.prison.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.wellenor.prison.R
import com.wellenor.prison.bean.info.KshjHistoryBean
import com.dorvarex.lib.config.gkfwtc.ui.adapter.base.GkEmptyHolder
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class KshjMainAdapter(context: Context) : BaseAdapter<KshjHistoryBean, BaseHolder>(context) {

    companion object {

        const val TYPE_NORMAL = 11

        const val TYPE_EMPTY = 12

    }

    /**
     * Only an empty list yields TYPE_EMPTY: with 0 items, position 0 gives TYPE_EMPTY; with 3
     * items, every position gives TYPE_NORMAL.
     */
    override fun getCustomViewType(position: Int): Int {
        return when {
            position > 0 -> {
                TYPE_NORMAL
            }

            dataList.size > 0 -> {
                TYPE_NORMAL
            }

            else -> {
                TYPE_EMPTY
            }
        }
    }

    override fun getItemCount(): Int {
       // Reports 1 for an empty list so that the empty-state row has a position to occupy.
       return if (dataList.size == 0) 1 else dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_NORMAL -> {
                holder = PrisonKshjMainHolder(parent, R.layout.prison_item_kshj_main)
            }

            TYPE_EMPTY -> {
                holder = GkEmptyHolder(parent, R.layout.gkfwtc_item_base_empty)
            }
        }
        // Only the two known types create a holder; any other viewType leaves it null, and the !!
        // then throws.
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {

        // The type is recomputed from the position with the same rules used at creation, so the
        // casts below match the holder actually created.
        val viewType = getCustomViewType(position)
        // RecyclerView的源码里面可以看出，RecyclerView使用的Recycler.Pool中取ViewHolder的时候只会拿viewType相同的ViewHolder
        when (viewType) {
            TYPE_NORMAL -> {
                bindNormalView(holder as PrisonKshjMainHolder, position)
            }

            TYPE_EMPTY -> {
                bindEmptyView(holder as GkEmptyHolder, position)
            }
        }

    }

    private fun bindNormalView(holder: PrisonKshjMainHolder, position: Int) {
        val bean = getItem(position)
        holder.itemTvName.text = bean.jailName
        holder.itemTvTime.text = bean.time
    }

    /**
     * The empty row shows no record data, so nothing is bound.
     */
    private fun bindEmptyView(holder: GkEmptyHolder, position: Int) {

    }


}
