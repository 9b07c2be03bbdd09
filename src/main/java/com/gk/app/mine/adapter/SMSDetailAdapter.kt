/*
 * Binds a bill list that mixes month summary headers (type 1) and single bill rows (type 2), each
 * type tied to its own layout in init. convert picks the branch from the view type. For bill rows,
 * it chooses consumption or refund styling by whether typeName contains "消费". addData drops
 * incoming entries whose month is already held before handing the rest to the base adapter.
 */
package com.gk.app.mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.DetailMultiItemEntity
import com.dorvarex.lib.config.platform.utils.DateUtil

class SMSDetailAdapter(data: MutableList<DetailMultiItemEntity>) :
    BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>(data) {

    // 1: month summary header, 2: single bill detail row
    init {
        addItemType(1, R.layout.mine_item_detail_tip2)
        addItemType(2, R.layout.mine_item_detail)
    }

    override fun convert(helper: BaseViewHolder, item: DetailMultiItemEntity) {
        when(helper.itemViewType){
            1 ->{
                val month = item.detailsListItem?.month ?: ""
                // The current month is formatted with DateUtil.PATTERN_yyyyMM, so a header shows
                // "本月" instead of its raw month only when month is stored in that same format.
                val thisMonth=DateUtil.formatDateFromMillis(System.currentTimeMillis(),DateUtil.PATTERN_yyyyMM)
                val month_title=if(month==thisMonth) "本月" else month

                helper.setText(R.id.tv_amount_type, "${month_title}")
                helper.setText(R.id.tv_consume_amount, "￥${item.detailsListItem?.totalConsumeAmount}")
                helper.setText(R.id.tv_back_amount, "￥${item.detailsListItem?.totalRefundAmount}")
            }
            2 ->{
                // Views are recycled and the refund branch may hide tv_detail_info2, so it is made
                // visible again before either branch fills it.
                helper.setVisible(R.id.tv_detail_info2, true)
                val date=item.detail?.typeName?.contains("消费")
                if (date==true){
                    helper.setText(R.id.tv_amount_money, item.detail?.amount)
                    helper.setText(R.id.tv_detail_info2, "订单号：${item.detail?.id}")
                    //使用ContextCompat获取颜色
                    helper.setTextColor(R.id.tv_amount_money,ContextCompat.getColor(helper.itemView.context,R.color.common_color_FF333333));
                    // The remark line is hidden when remark is null or empty; its text is still
                    // set.
                    helper.setGone(R.id.tv_detail_info3, item.detail?.remark.isNullOrEmpty())
                    helper.setText(R.id.tv_detail_info3, "消费说明：${item.detail?.remark}")
                }else{
                    // Refunds get a leading "+" and the red color, their remark moves up into
                    // tv_detail_info2, and tv_detail_info3 is always hidden.
                    helper.setText(R.id.tv_amount_money, "+${item.detail?.amount}")
                    helper.setTextColor(R.id.tv_amount_money,ContextCompat.getColor(helper.itemView.context,R.color.common_color_FFDE3030));
                   helper.setGone(R.id.tv_detail_info2,item.detail?.remark.isNullOrEmpty())
                    helper.setText(R.id.tv_detail_info2, "退费说明：${item.detail?.remark}")
                    helper.setGone(R.id.tv_detail_info3, true)

                }

                helper.setText(R.id.tv_amount_type, item.detail?.typeName)
                helper.setText(R.id.tv_detail_info1, "${"创建"}时间：${item.detail?.paymentTime}")
                // info4 and info5 are hidden on every bill row of both kinds.
                helper.setGone(R.id.tv_detail_info4, true)
                helper.setGone(R.id.tv_detail_info5, true)

            }
        }
    }
    /**
     * Removes from newData each entry whose month equals the month of any row already in data,
     * then appends the rest. Elvis binds tighter than ==, so a null held month becomes "2" and a
     * null new month becomes "", and entries lacking a month never match. newData must be an
     * ArrayList, and it is changed in place.
     */
    fun addData(newData: List<DetailMultiItemEntity>) {

        val collection = newData as ArrayList
        for (datum in data) {
            val dateIndex = newData.filter {
                datum.detailsListItem?.month ?: "2" == it.detailsListItem?.month ?: ""
            }
            for (i in dateIndex) {
                collection.remove(i)
            }
        }
        super.addData(collection)
    }
}
