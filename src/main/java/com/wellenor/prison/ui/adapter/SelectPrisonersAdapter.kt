/*
 * Lists selectable entries by their text on the item_families layout. The checkbox is restyled
 * with register_check_selector on every bind.
 */
package com.wellenor.prison.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.NormalListItem

class SelectPrisonersAdapter(datas: MutableList<NormalListItem>?)
    : BaseQuickAdapter<NormalListItem, BaseViewHolder>(R.layout.item_families, datas){
    override fun convert(helper: BaseViewHolder, item: NormalListItem) {

        helper.getView<CheckBox>(R.id.cb_family).let {
            it.setBackgroundResource(R.drawable.register_check_selector) //修改原图标样式
        }

        helper.setText(R.id.tv_name, item.text)

        // A null isCheck counts as unchecked. The value is always written, so a recycled row shows
        // this item's state.
        helper.getView<CheckBox>(R.id.cb_family).isChecked = item.isCheck ?: false
    }

}
