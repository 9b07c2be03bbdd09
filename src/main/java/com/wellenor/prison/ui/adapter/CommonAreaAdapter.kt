/*
 * Shows each CommonArea.Content name in the platform's single-line list item, copying the given
 * list into a mutable one, or passing null when there is none.
 */
package com.wellenor.prison.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.bean.info.CommonArea

class CommonAreaAdapter(datas :List<CommonArea.Content>?) : BaseQuickAdapter<CommonArea.Content, BaseViewHolder>
    (android.R.layout.simple_list_item_1,datas?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: CommonArea.Content) {
        // A null name is shown as empty text rather than left from a recycled row.
        helper.setText(android.R.id.text1, item.name ?:"")
    }
}
