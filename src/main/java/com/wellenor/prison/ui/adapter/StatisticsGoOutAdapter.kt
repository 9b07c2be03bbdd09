/*
 * Shows each entry's report date and stores its application id as the tag of the detail view. The
 * detail view is registered for child clicks, so a listener can read the id from it.
 */
package com.wellenor.prison.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.StatisticsDetialBean

class StatisticsGoOutAdapter(datas: MutableList<StatisticsDetialBean>?)
    : BaseQuickAdapter<StatisticsDetialBean, BaseViewHolder>(R.layout.item_statistics_goout, datas){
    init {
        addChildClickViewIds(R.id.tv_detail)
    }
    override fun convert(helper: BaseViewHolder, item: StatisticsDetialBean) {
        helper.setText(R.id.tv_report_date2, item.reportDate)
        helper.getView<TextView>(R.id.tv_detail).tag = item.applicationId
    }


}
