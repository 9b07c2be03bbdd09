/*
 * Shows an account detail list that mixes monthly summary rows with per-transaction rows, choosing
 * the layout from each entity's item type. Summary rows show the month, or a this-month label,
 * with charge, refund and consume totals. Transaction rows build their labels from keywords found
 * in typeName. addData drops incoming entities whose month matches any existing entity's month
 * before appending the rest.
 */
package com.wellenor.prison.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.CorDetailsList
import com.wellenor.prison.bean.info.DetailMultiItemEntity
import com.wellenor.prison.utils.DateUtil

class CorDetailAdapter(data: List<DetailMultiItemEntity>)
    : BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>(data.toMutableList()){

    /**
     * Item type values that are registered with layouts in init and matched against
     * helper.itemViewType in convert.
     */
    companion object {
        const val TIP_LAYOUT = 1
        const val COMMON_LAYOUT = 2
    }

    init {
        addItemType(TIP_LAYOUT, R.layout.item_detail_tip)
        addItemType(COMMON_LAYOUT,R.layout.item_detail)
    }

    override fun convert(helper: BaseViewHolder, item: DetailMultiItemEntity) {
        when (helper.itemViewType) {
            TIP_LAYOUT -> {
                // The month string is compared with the current time formatted as yyyyMM, and a
                // match shows "本月". A null month compares as empty and is shown empty.
                helper.setText(R.id.tv_amount_type,
                        if (item.detailsListItem?.month?: "" == DateUtil.formatDateFromMillis(System.currentTimeMillis(), DateUtil.PATTERN_yyyyMM))
                            "本月" else {
                            item.detailsListItem?.month?:""
                        })
                        .setText(R.id.tv_amount_data,"充值￥ ${item.detailsListItem?.totalChargeAmount}   退款￥ ${item.detailsListItem?.totalCashOutAmount}   消费￥${item.detailsListItem?.totalConsumeAmount}")


            }
            COMMON_LAYOUT -> {
                // Later keyword checks overwrite status. A typeName with "提现" gets the 申请/到账
                // wording, "充值" then sets status to 充值, and "报到" sets it to 报到, so with several
                // keywords the last match wins. str and platform depend only on "提现".
                var status = ""
                val str:String
                val platform:String
                if (item.detail?.typeName?.contains("提现") == true){
                    status = "申请"
                    str = "到账"
                    platform = "到账平台:"
                } else{
                    str = "支付"
                    platform = "支付方式："
                }

                if (item.detail?.typeName?.contains("充值") == true){
                    status ="充值"
                }

                // Only this keyword hides the second info line, and every other bind shows it
                // again for recycled holders.
                if (item.detail?.typeName?.contains("报到") == true){
                    helper.setVisible(R.id.tv_detail_info2,false)
                    status ="报到"

                } else {
                    helper.setVisible(R.id.tv_detail_info2,true)

                }
                helper.setText(R.id.tv_amount_type,item.detail?.typeName)
                        .setText(R.id.tv_amount_money,item.detail?.amount)
                        .setText(R.id.tv_detail_info1,"${status}时间：${item.detail?.paymentTime}")
                        .setText(R.id.tv_detail_info2,"$platform${item.detail?.paymentTypeName}")
                        .setText(R.id.tv_detail_info3,"${str}账户：${item.detail?.paymentAccount}")
                        .setText(R.id.tv_detail_info4,"订单编号：${item.detail?.id}")
                        .setText(R.id.tv_detail_info5,"${item.detail?.paymentTypeName}交易号：${item.detail?.tradeNo}")
                        .setVisible(R.id.tv_detail_info3,item.detail?.paymentAccount?.isNotEmpty() ?: false)
                        .setVisible(R.id.tv_detail_info5,item.detail?.tradeNo?.isNotEmpty() ?: false)

            }
            else -> {

            }
        }

    }

    /**
     * Removes items from the caller's list in place. For each existing entity, every new entity
     * with the same month is dropped before super.addData appends what remains. For example,
     * existing months A and B with new months A and C append only C. The defaults "2" and "" keep
     * two null months from matching.
     */
    fun addData(newData: MutableList<DetailMultiItemEntity>) {
        data.forEach { data ->
            val delList = mutableListOf<DetailMultiItemEntity>()
            newData.forEach { new ->
                if ((data.detailsListItem?.month?: "2") == (new.detailsListItem?.month?: ""))
                    delList.add(new)
            }
            delList.forEach { it ->
                newData.remove(it)
            }
        }
        super.addData(newData)
    }
}
