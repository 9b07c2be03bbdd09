package com.wellenor.prison.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.StatisticsDetialBean

/**
 * Rows of the normal reports of a month: the day reported and its reporting period.
 */
class StatisticsNormalAdapter(datas: List<StatisticsDetialBean>?)
    : BaseQuickAdapter<StatisticsDetialBean, BaseViewHolder>(R.layout.item_statistics_normal, datas?.toMutableList()) {

    /**
     * Rows come from a copy of datas made by toMutableList, so later changes to the caller's list
     * don't reach the adapter.
     */
    override fun convert(helper: BaseViewHolder, item: StatisticsDetialBean) {
        helper.setText(R.id.tv_report_date, item.reportDate)
        helper.setText(R.id.tv_report_period, item.reportPeriod)
    }
}
