/*
 * Binds check-in report entries to rows with the report time, a location line and a status badge.
 * The divider under the last row is hidden.
 */
package com.wellenor.prison.ui.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Report

class ReportItemAdapter(datas: MutableList<Report>?) : BaseQuickAdapter<Report, BaseViewHolder>(R.layout.item_application_report, datas) {
    override fun convert(helper: BaseViewHolder, item: Report) {
        val resources = helper.itemView.resources
        helper.setText(R.id.tv_reality_time, "报到时间 ${item.realityTime}")
        val tvAddress = helper.getView<TextView>(R.id.tv_address)
        // A non-empty description is shown with the point icon; otherwise the detail address is
        // shown with the position icon. The icon is set in both branches, so a recycled row never
        // keeps the wrong one.
        if (!TextUtils.isEmpty(item.description)) {
            tvAddress.text = item.description
            tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_report_point, 0, 0, 0)
        } else {
            tvAddress.text = item.detailAddress
            tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_report_position, 0, 0, 0)
        }
        if (helper.adapterPosition == itemCount - 1) { // 最后一条数据隐藏分隔线
            helper.setVisible(R.id.view_line,false)
        } else {
            helper.setVisible(R.id.view_line,true)
        }

        // Status 1, 2 and 3 map to the check_in_normal, check_in_go_out and check_in_no strings,
        // with the passed, pending and red shapes. Any other value leaves the status view as it
        // was last bound.
        when(item.status) {
            1 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.check_in_normal))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_passed)
            }
            2 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.check_in_go_out))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_pending)
            }
            3 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.check_in_no))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_red)
            }
        }
    }
}
