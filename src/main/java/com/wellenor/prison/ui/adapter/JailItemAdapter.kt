/*
 * Lists jail entries in the platform's one-line list item layout, showing each entry's name, or an
 * empty string when the name is null.
 */
package com.wellenor.prison.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.bean.info.UIInfo.JailItemInfo

class JailItemAdapter(datas: MutableList<JailItemInfo>?) : BaseQuickAdapter<JailItemInfo, BaseViewHolder>(android.R.layout.simple_list_item_1, datas) {
    override fun convert(helper: BaseViewHolder, item: JailItemInfo) {
        helper.setText(android.R.id.text1, item.name?:"")
    }
}
