/*
 * Binds recharge records to rows showing trade number, payment type, unit price, quantity, total
 * and payment time, and registers the "buy again" view for child clicks. Null fields are shown as
 * empty strings.
 */
package com.wellenor.prison.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Echage

class RechargeRecordAdapter(datas: MutableList<Echage>?) :
    BaseQuickAdapter<Echage, BaseViewHolder>(R.layout.item_recharge_record, datas) {
    init {
        addChildClickViewIds(R.id.tv_buy_again)
    }

    override fun convert(helper: BaseViewHolder, item: Echage) {
        val quantity: Int? = item.quantity
        // The unit price is amount divided by quantity, turned into a Float: amount 100 and
        // quantity 4 give 25, shown as "25.0". A null quantity or amount, or a division that
        // throws, leaves the price at 50f.
        var price = 50f
        try {
            price = quantity?.let {
                item.amount?.div(it)
            }?.toFloat() ?: 50f
        } catch (e: Exception) {
        }
        val payType = when (item.paymentType) {
            "alipay" -> helper.itemView.context.getString(R.string.pay_type_, helper.itemView.context.getString(R.string.ali_pay))
            "weixin" -> helper.itemView.context.getString(R.string.pay_type_, helper.itemView.context.getString(R.string.wx_pay))
            else -> "unknow"
        }
        helper.setText(R.id.tv_tra_no,
            item.tradeNo?.let { helper.itemView.context.getString(R.string.pay_order_number_, it) } ?: "")
            .setText(R.id.tv_pay_type, payType)
            .setText(R.id.tv_price, price.toString())
            .setText(R.id.tv_quantity,quantity?.let { "X$it" } ?: "")
            .setText(R.id.tv_summary, item.amount?.let { "¥$it" } ?: "")
            .setText(R.id.tv_time, item.gmtPayment?.let { helper.itemView.context.getString(R.string.pay_time_, it) } ?: "")
    }
}
