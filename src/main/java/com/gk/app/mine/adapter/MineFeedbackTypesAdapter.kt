/*
 * Binds feedback type choices to checkbox rows and records, during binding, which data index is
 * checked.
 */
package com.gk.app.mine.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.NormalListItem

class MineFeedbackTypesAdapter(datas: MutableList<NormalListItem>?) : BaseQuickAdapter<NormalListItem, BaseViewHolder>(R.layout.mine_item_feedback_types, datas) {

    var checkedPosition = -1

    override fun convert(helper: BaseViewHolder, item: NormalListItem) {
        val deviceLicence = item.isCheck ?: false

        // Subtracting the headers turns the adapter position into a data index, so position 3 with
        // one header gives 2. convert updates this only for checked rows and never resets it.
        if (deviceLicence) checkedPosition = helper.adapterPosition - headerLayoutCount

        val cb_feedback_types = helper.getView<CheckBox>(R.id.cb_feedback_types)
        cb_feedback_types.isChecked = deviceLicence

        helper.setText(R.id.tv_title, item.text)
    }
}
