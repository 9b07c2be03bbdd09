/*
 * Lists month header rows and single transfer rows in one RecyclerView. The init block maps each
 * item type to its layout, and convert binds by the holder's view type. addData drops incoming
 * items whose month already appears in the list before appending, so a month header is not
 * repeated when the next page arrives.
 */
package com.gk.app.collaborate.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.DetailMultiItemEntity
import com.dorvarex.lib.config.platform.utils.DateUtil

class DetailAdapter(data: MutableList<DetailMultiItemEntity>) :
    BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>(data) {


    companion object {
        const val COMMON_LAYOUT = 2
        const val TIP_LAYOUT = 1
    }

    /**
     * An item whose type is neither 1 nor 2 has no layout registered here.
     */
    init {
        addItemType(TIP_LAYOUT, R.layout.collaborate_item_detail_tip)
        addItemType(COMMON_LAYOUT, R.layout.collaborate_item_detail)
    }

    override fun convert(helper: BaseViewHolder, item: DetailMultiItemEntity) {
        when (helper.itemViewType) {
            TIP_LAYOUT -> {
                // A header for the current month, formatted with PATTERN_CN_yyyyMM, reads "本月".
                // Any other month shows its string as given.
                val month =
                    if (item.detailsListItem?.month ?: "" == DateUtil.formatDateFromMillis(
                            System.currentTimeMillis(),
                            DateUtil.PATTERN_CN_yyyyMM
                        )
                    )
                        "本月"
                    else
                        item.detailsListItem?.month ?: ""

                helper.setText(R.id.tv_amount_type, month)
                    .setText(R.id.tv_amount_data, context.getString(R.string.collaborate_earnings_money, item.detailsListItem?.amount))
            }
            COMMON_LAYOUT -> {
                helper.setText(R.id.tv_amount_type, item.detail?.category)
                    .setText(R.id.tv_amount_data, item.detail?.transferTime)
                    .setText(R.id.tv_amount_money, "+" + item.detail?.amount)
                    .setText(R.id.tv_amount_state, item.detail?.status)
            }
        }
    }

    fun addData(newData: List<DetailMultiItemEntity>) {
        // The cast needs the caller to pass an ArrayList, and the removals below change that same
        // list object.
        val list = newData as ArrayList<DetailMultiItemEntity>
        for (item in data) {
            val removeList = arrayListOf<DetailMultiItemEntity>()
            for (i in list) {
                // The two null fallbacks differ, so a null month on both sides never matches. For
                // example, an existing header "X" removes an incoming header "X", but an incoming
                // row with no detailsListItem is kept.
                if (item.detailsListItem?.month ?: "2" == i.detailsListItem?.month ?: "")
                    removeList.add(i)
            }
            for (item in removeList) {
                list.remove(item)
            }
        }
        super.addData(list)
    }

}
