package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R

/**
 * Labels under the name on the personal page (sex, age, height, weight): one chip each, showing
 * the item's text.
 */
class TablePersonalCenterLableAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.gkfwtc_item_personal_center_lable) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items of any type are shown through toString. For example, a number label appears as its
        // digits.
        holder.setText(R.id.tvLable, item.toString())
    }
}
