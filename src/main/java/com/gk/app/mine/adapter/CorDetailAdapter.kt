/*
 * Shows a list of billing records with two row kinds: type 1 rows are monthly summary headers, and
 * type 2 rows are single transactions whose labels and visible lines depend on words in typeName.
 * addData merges a further page into the list. It first drops incoming rows whose month already
 * appears in the current list, then appends the rest.
 */
package com.gk.app.mine.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BillDetailsList
import com.gk.app.mine.bean.DetailMultiItemEntity
import com.dorvarex.lib.config.platform.utils.DateUtil

class CorDetailAdapter(data: List<DetailMultiItemEntity>) :
    BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>(data.toMutableList()) {

    init {
        addItemType(1, R.layout.mine_item_detail_tip)
        addItemType(2, R.layout.mine_item_detail)
    }

    override fun convert(helper: BaseViewHolder, item: DetailMultiItemEntity) {
        when (helper.itemViewType) {
            1 -> {
                val detailsListItem = item.detailsListItem
                var month = detailsListItem?.month ?: ""
                // A month equal to the current month, formatted with PATTERN_yyyyMM, is shown as
                // the word for this month; a null month becomes an empty string, which never
                // matches.
                if (month == DateUtil.formatDateFromMillis(System.currentTimeMillis(), DateUtil.PATTERN_yyyyMM)) {
                    month = "本月"
                }
                helper.setText(R.id.tv_amount_type, month)
                helper.setText(
                    R.id.tv_amount_data,
                    "充值￥ ${item.detailsListItem?.totalChargeAmount}   退款￥ ${item.detailsListItem?.totalRefundAmount}   消费￥${item.detailsListItem?.totalConsumeAmount}"
                )
            }
            2 -> {
                var paymentTimeTitle = "时间："
                var paymentPlatform = "支付账户："
                var paymentPlatformTime = "支付方式："
                if (item.detail?.typeName?.contains("提现") == true) {
                    paymentTimeTitle = "申请时间："
                    paymentPlatform = "到账账户："
                    paymentPlatformTime = "到账平台:"
                }
                if (item.detail?.typeName?.contains("充值") == true) {
                    paymentTimeTitle = "充值时间："
                }
                if (item.detail?.typeName?.contains("报到") == true) {
                    paymentTimeTitle = "报到时间："
                    helper.setVisible(R.id.tv_detail_info2, false)
                } else {
                    helper.setVisible(R.id.tv_detail_info2, true)
                }
                // Any minus sign in the amount string marks it as outgoing, shown as-is in dark
                // grey; otherwise a plus is prepended and the red color is used.
                if (item.detail?.amount?.contains("-") == true) {
                    helper.setText(R.id.tv_amount_money, item.detail?.amount)
                    helper.setTextColor(
                        R.id.tv_amount_money,
                        ContextCompat.getColor(helper.itemView.context, R.color.common_color_FF333333)
                    )
                } else {
                    helper.setText(R.id.tv_amount_money, "+${item.detail?.amount}")
                    helper.setTextColor(
                        R.id.tv_amount_money,
                        ContextCompat.getColor(helper.itemView.context, R.color.common_color_FFDE3030)
                    )
                }
                var account = item.detail?.paymentAccount ?: ""
                // Accounts of 11 to 13 characters have indexes 3 to 6 masked: 12345678901 gives
                // substring 4567 and becomes 123****8901.
                if (account.length >= 11 && account.length <= 13) {
                    account = account.replace(account.substring(3, 7), "****")
                }
                helper.setText(R.id.tv_amount_type, item.detail?.typeName)
                    .setText(R.id.tv_detail_info1, paymentTimeTitle + "${item.detail?.paymentTime}")
                    .setText(R.id.tv_detail_info2, paymentPlatformTime + "${item.detail?.paymentTypeName}")
                    .setText(R.id.tv_detail_info3, paymentPlatform + "${account}")
                    .setText(R.id.tv_detail_info4, "订单编号：${item.detail?.id}")
                    .setText(R.id.tv_detail_info5, "${item.detail?.paymentTypeName}交易号：${item.detail?.tradeNo}")
                helper.setVisible(R.id.tv_detail_info3, item.detail?.paymentAccount?.isNotEmpty() == true)
                helper.setVisible(R.id.tv_detail_info5, item.detail?.tradeNo?.isNotEmpty() == true)
            }
        }
    }

    fun addData(newData: List<DetailMultiItemEntity>) {
        // The cast requires the caller to pass an ArrayList; rows are removed from that same list
        // object, so the caller's list shrinks too.
        val data: MutableList<DetailMultiItemEntity> = newData as ArrayList<DetailMultiItemEntity>
        // For each existing row, incoming rows with the same month are collected; an existing row
        // with no month uses "2" as its key, and an incoming row with no month uses an empty
        // string.
        this.data.forEach {
            val deleteList = arrayListOf<DetailMultiItemEntity>()
            data.forEach { items ->
                val itemMonth = it.detailsListItem?.month ?: "2"
                val month = items.detailsListItem?.month ?: ""
                if (itemMonth == month) {
                    deleteList.add(items)
                }
            }
            // Removal waits until the inner loop ends, so the list is never changed while it is
            // being iterated.
            deleteList.forEach { items ->
                data.remove(items)
            }
        }
        // Only rows whose month was not already present reach the base adapter.
        super.addData(data)
    }
}
