/*
 * Binds application entries to rows with two time lines, a status badge and a detail view. The
 * detail view is registered for child clicks, and its tag holds the item id.
 */
package com.wellenor.prison.ui.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.AwayApplicationItem

class StatisticsApplicationAdapter(datas: MutableList<AwayApplicationItem>?)
    : BaseQuickAdapter<AwayApplicationItem, BaseViewHolder>(R.layout.item_application, datas){
    init {
        addChildClickViewIds(R.id.tv_detail)
    }
    override fun convert(helper: BaseViewHolder, item: AwayApplicationItem) {
        val resources = helper.itemView.resources
        // With a back start time, the lines read leave start and back start. Without one, they
        // read apply time and leave start, so the leave start moves to the second line.
        if (!TextUtils.isEmpty(item.backStartTime)) {
            helper.setText(R.id.tv_go, resources.getString(R.string.leave_start_time) + item.leaveStartTime)
            helper.setText(R.id.tv_return, resources.getString(R.string.back_start_time) + item.backStartTime)
        } else {
            helper.setText(R.id.tv_go, resources.getString(R.string.apply_time2) + item.applyTime)
            helper.setText(R.id.tv_return, resources.getString(R.string.leave_start_time) + item.leaveStartTime)
        }

        // The tag is set on every bind, so a recycled row's detail view always carries this item's
        // id.
        helper.getView<TextView>(R.id.tv_detail).tag = item.id
        // Statuses 0 to 3 map to pending, waiting-for-meeting, refused and cancelled text. Refused
        // and cancelled share one background, and any other value leaves the badge unchanged.
        when(item.status) {
            0 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.pending))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_pending)
            }
            1 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.waiting_for_meeting))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_passed)
            }
            2 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.refused))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_canceled)
            }
            3 -> {
                helper.setText(R.id.tv_status, resources.getString(R.string.have_canceled))
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_corr_canceled)
            }
        }
    }
}
