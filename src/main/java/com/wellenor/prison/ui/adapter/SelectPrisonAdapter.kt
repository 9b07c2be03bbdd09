/*
 * Lists prisons by name, with a checkbox on each row.
 */
package com.wellenor.prison.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.DiplomatsPrisonInfo

class SelectPrisonAdapter(datas: MutableList<DiplomatsPrisonInfo>?)
    : BaseQuickAdapter<DiplomatsPrisonInfo, BaseViewHolder>(R.layout.item_families, datas){
    override fun convert(helper: BaseViewHolder, item: DiplomatsPrisonInfo) {
        helper.setText(R.id.tv_name, item.jailName)
        // The box is checked only when checkedFlag is 1; any other value unchecks it, so recycled
        // rows don't keep an earlier state.
        helper.getView<CheckBox>(R.id.cb_family).isChecked = item.checkedFlag == 1
    }

}
