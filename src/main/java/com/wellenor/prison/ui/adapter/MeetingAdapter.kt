/*
 * Shows meeting application records in a list, mapping each status code to a Chinese label and a
 * colour, along with the prisoner name, the applicant name and a date. Only PENDING leaves the
 * viewStatus and tv_cancel views visible. Every other status, including unknown ones, hides both.
 */
package com.wellenor.prison.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.HistoryBean

class MeetingAdapter() : BaseQuickAdapter<HistoryBean, BaseViewHolder>(R.layout.item_meeting_list) {
    override fun convert(holder: BaseViewHolder, item: HistoryBean) {
        holder.setText(R.id.tv_title, item.jailName)
        // Every branch sets the text, the colour and both visibilities because holders are reused;
        // a branch that skipped one would keep the value from an earlier item.
        when (item.status) {
            "PENDING" -> {//待审核
                holder.setText(R.id.tv_status, "待审核")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,false)
                holder.setGone(R.id.tv_cancel,false)
            }
            "PASSED" -> {//待会见
                holder.setText(R.id.tv_status, "待会见")
                // PASSED is the only status drawn with its own colour resource; all other branches
                // use the same common_color_FF3F4755.
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF4F77FA))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            "DENIED" -> {//已拒绝
                holder.setText(R.id.tv_status, "已拒绝")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            "CANCELED" -> {//已取消
                holder.setText(R.id.tv_status, "已取消")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            "MEETING_ON" -> {//会见中
                holder.setText(R.id.tv_status, "会见中")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            "FINISHED" -> {//已完成
                holder.setText(R.id.tv_status, "已完成")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            "EXPIRED" -> {//已过期
                holder.setText(R.id.tv_status, "已过期")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
            else -> {
                holder.setText(R.id.tv_status, "")
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                holder.setGone(R.id.viewStatus,true)
                holder.setGone(R.id.tv_cancel,true)
            }
        }
        holder.setText(R.id.tv_meeting_name, item.prisonerName)
        holder.setText(R.id.tv_apply_name, item.familyName)
        // meetingTime is preferred; a null or empty meetingTime falls back to applicationDate.
        val time = if(item.meetingTime.isNullOrEmpty()) item.applicationDate else item.meetingTime
        holder.setText(R.id.tv_apply_date,time)
    }
}
