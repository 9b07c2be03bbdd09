/*
 * Lists plain strings for a bottom selection sheet. The row at mDefault is drawn at 16sp in blue;
 * every other row is drawn at 14sp in gray.
 */
package com.wellenor.prison.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R

class SelectItemAdapter(datas: MutableList<String>?,
                        private val mDefault: Int = -1) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_item, datas) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val text1 = helper.getView<TextView>(R.id.text1)
        if (mDefault == helper.adapterPosition) {
            // 默认时显示蓝色
            text1.textSize = 16f
            text1.setTextColor(Color.parseColor("#264C90"))
        } else {
            text1.textSize = 14f
            text1.setTextColor(Color.parseColor("#999999"))
        }
        text1.text = item
    }
}
