/*
 * Binds plot names into a choice list, drawing a selected or normal radio image from each item's
 * isCheck flag; the flag is only read here and never toggled.
 */
package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean

class GktyPlotChooseAdapter :
    BaseQuickAdapter<GktyPlotListBean, BaseViewHolder>(R.layout.gkty_item_plot_choose) {
    override fun convert(holder: BaseViewHolder, item: GktyPlotListBean) {
        holder.setBackgroundResource(R.id.img, if (item.isCheck) R.drawable.common_radio_select1 else R.drawable.common_radio_normal1)
        holder.setText(R.id.tvName, item.name)
    }
}
