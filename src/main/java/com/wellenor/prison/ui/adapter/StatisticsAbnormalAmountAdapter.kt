/*
 * Binds abnormal statistics entries to rows with a time and a description. Each row then shows
 * either a detail view or an amount view, depending on whether the entry has an application id.
 * The detail view is registered for child clicks, and its tag carries the id so a listener can
 * read it from the view.
 */
package com.wellenor.prison.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.StatisticsDetialBean

class StatisticsAbnormalAmountAdapter(datas: MutableList<StatisticsDetialBean>?)
    : BaseQuickAdapter<StatisticsDetialBean, BaseViewHolder>(R.layout.item_abnormal_amount, datas){
    init {
        addChildClickViewIds(R.id.tv_detail)
    }
    override fun convert(helper: BaseViewHolder, item: StatisticsDetialBean) {
        // reportPeriod is used when it is non-empty; otherwise reportDate fills the time view.
        if (!TextUtils.isEmpty(item.reportPeriod)) {
            helper.setText(R.id.tv_time, item.reportPeriod)
        } else {
            helper.setText(R.id.tv_time, item.reportDate)
        }
        helper.setText(R.id.tv_description, item.description)
        if (!TextUtils.isEmpty(item.applicationId)) {
            helper.getView<TextView>(R.id.tv_detail).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_amount).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_detail).tag = item.applicationId
        } else {
            helper.getView<TextView>(R.id.tv_detail).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_amount).visibility = View.VISIBLE
        }
    }


}
