/*
 * Shows each Interrupt of a consult detail as one row of label text and value text.
 */
package com.gk.app.srls.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultDetailBean

class SrlsOrderDetailTimeAdapter : BaseQuickAdapter<SrlsConsultDetailBean.Interrupt, BaseViewHolder>(
    R.layout.srls_item_order_detail_time){
    /**
     * Both texts are set on every bind, so recycled rows never keep stale values.
     */
    override fun convert(holder: BaseViewHolder, item: SrlsConsultDetailBean.Interrupt) {
        holder.setText( R.id.tvTimeDes,item.label)
        holder.setText( R.id.tvTime,item.value)
    }
}
