package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R

/**
 * Special-topic rows of the personal page; a row shows the topic's title (cltItem is the tap area).
 */
class TablePersonalCenterSpecialAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.gkfwtc_item_personal_center_special) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // The item is the title text itself.
        holder.setText(R.id.tvTitle, item)
    }
}
