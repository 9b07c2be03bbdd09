/*
 * Lists time options as "N 分钟" (minutes) rows and highlights one of them. The highlighted index is
 * kept in selectItemNumber, and convert compares it with each holder's position. A match gets the
 * blue-filled shape with white text; every other row gets the outlined shape with black text.
 * setSelectItem changes the index and rebinds all rows.
 */
package com.wellenor.prison.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.DiplomatistApplyInfo.Time

class MoneyListAdapter(mData: MutableList<Time>?) : BaseQuickAdapter<Time, BaseViewHolder>(R.layout.item_money_list, mData) {

    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called.
     */
    private var selectItemNumber = 0

    override fun convert(helper: BaseViewHolder, item: Time) {
        helper.setText(R.id.tv_dip_head_buy, item.times.toString() + " 分钟")
        if (selectItemNumber == helper.adapterPosition) {
            helper.setBackgroundResource(R.id.tv_dip_head_buy, R.drawable.shape_rectangle_jb_blue_5dp)
            helper.setTextColor(R.id.tv_dip_head_buy,ContextCompat.getColor(helper.itemView.context,R.color.white) )
        } else {
            helper.setBackgroundResource(R.id.tv_dip_head_buy, R.drawable.shape_rectangle_blue_5dp)
            helper.setTextColor(R.id.tv_dip_head_buy,ContextCompat.getColor(helper.itemView.context,R.color.black) )

        }
    }

    fun setSelectItem(position: Int) {
        selectItemNumber = position
        notifyDataSetChanged()
    }
}
