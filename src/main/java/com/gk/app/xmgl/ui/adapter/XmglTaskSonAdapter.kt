/*
 * Binds each subtask to one row showing the manager's portrait and name, the title, a coloured
 * status badge, and optional start and end times. Row views are recycled, so every bind first
 * restores the default look: visible manager views, a dark title without strike-through, normal
 * time colours and the active time icons. The status branch then overrides that look. Status 2
 * strikes through and greys the title and times, swaps in the other time icons and hides the
 * manager. The time labels are then shown or hidden by which values exist. Clicks go to
 * onItemClick, which setOnItemClickListener must set first.
 */
package com.gk.app.xmgl.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglSonTaskData
import com.dorvarex.lib.config.platform.utils.CircleImageView

/**
 * 描述：子任务
 */
class XmglTaskSonAdapter() : BaseQuickAdapter<XmglSonTaskData, BaseViewHolder>(R.layout.xmgl_item_task_son) {
    /**
     * Receives the adapter position and the bound item. It is lateinit, so a click before
     * setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (Int, XmglSonTaskData) -> Unit
    override fun convert(holder: BaseViewHolder, item: XmglSonTaskData) {
        val itemView: ConstraintLayout = holder.getView(R.id.item_view)
        val tvStatus: TextView = holder.getView(R.id.tv_status)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val icon: CircleImageView = holder.getView(R.id.iv_people)
        val tvPeopleName: TextView = holder.getView(R.id.tv_people_name)
        val ivStart: ImageView = holder.getView(R.id.iv_start_time)
        val ivEnd: ImageView = holder.getView(R.id.iv_end_time)
        val tvStartTime: TextView = holder.getView(R.id.tv_start_time)
        val tvEndTime: TextView = holder.getView(R.id.tv_end_time)
        //头像去加载
        val option = RequestOptions().transform(CenterCrop(),RoundedCorners(SizeUtils.dp2px(14F))).error(R.drawable.gkfwtc_work_item_default)
        Glide.with(context).load(item.managerPortraitUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.xmgl_project_member_default_head).apply(option).into(icon)
        // These resets have to come before the status branch. The completed branch hides these
        // views, and without the reset a recycled row would keep them hidden for other statuses.
        icon.visibility = View.VISIBLE
        tvPeopleName.visibility = View.VISIBLE
        tvTitle.setTextColor(context.resources.getColor(R.color.common_color_FF3F4755))
        // Clear a strike-through left over from a recycled completed item
        tvTitle.paint.flags = tvTitle.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        tvStartTime.setTextColor(context.resources.getColor(R.color.common_color_FF6F7886))
        tvEndTime.setTextColor(context.resources.getColor(R.color.common_color_FF6F7886))
        // These are the default time icons. The completed branch loads a second pair into the same
        // ImageViews, and Glide's into replaces any earlier request on a target, so the later load
        // wins.
        Glide.with(context)
            .load(R.drawable.xmgl_start_time_t)
            .into(ivStart)
        Glide.with(context)
            .load(R.drawable.xmgl_end_time_t)
            .into(ivEnd)
        // Status 0 means not started, 1 in progress and 2 completed. Any other value shows "未知"
        // with the same grey styling as not started.
        when (item.status) {
            //未开始
            0 -> {
                tvStatus.background = ContextCompat.getDrawable(context,R.drawable.xmgl_4corner_ffe9ecf0)
                tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FF89919F))
                tvStatus.text = "未开始"
            }
            //进行中
            1 -> {
                tvStatus.background = ContextCompat.getDrawable(context,R.drawable.xmgl_4corner_1a4f77fa)
                tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FF4F77FA))
                tvStatus.text = "进行中"
            }
            //已完成
            2 -> {
                tvStatus.background = ContextCompat.getDrawable(context,R.drawable.xmgl_4corner_1a59b982)
                // This assigns the flags rather than OR-ing them in. The reset earlier in convert
                // removes only this bit again when a later item is not completed.
                tvTitle.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FF59B982))
                //如果是已完成，就隐藏人物信息 颜色变灰色
                icon.visibility = View.GONE
                tvPeopleName.visibility = View.GONE
                tvTitle.setTextColor(context.resources.getColor(R.color.common_color_FFA4ACB9))
                tvStartTime.setTextColor(context.resources.getColor(R.color.common_color_FFA4ACB9))
                tvEndTime.setTextColor(context.resources.getColor(R.color.common_color_FFA4ACB9))
                Glide.with(context)
                    .load(R.drawable.xmgl_start_time_f)
                    .into(ivStart)
                Glide.with(context)
                    .load(R.drawable.xmgl_end_time_f)
                    .into(ivEnd)
                tvStatus.text = "已完成"
            }
            //未知
            else -> {
                tvStatus.background = ContextCompat.getDrawable(context,R.drawable.xmgl_4corner_ffe9ecf0)
                tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FF89919F))
                tvStatus.text = "未知"
            }
        }
        tvTitle.text = item.title
        //如果开始时间结束时间都为空，那么隐藏相关的开始时间结束时间标签
        tvStartTime.visibility = View.VISIBLE
        ivStart.visibility  = View.VISIBLE
        tvEndTime.visibility = View.VISIBLE
        ivEnd.visibility = View.VISIBLE
        // Worked cases: with start "3-01" and end empty, only the start icon and label show. With
        // start empty and end "3-05", only the end pair shows. With both empty, all four views are
        // gone. With both set, both pairs show their dates.
        if (item.startTime.isNullOrEmpty()) {
            tvStartTime.visibility = View.GONE
            ivStart.visibility = View.GONE
            if (item.endTime.isNullOrEmpty()) {
                tvEndTime.visibility = View.GONE
                ivEnd.visibility = View.GONE
            } else {
                tvEndTime.text = item.endTime
            }
        } else {
            if (item.endTime.isNullOrEmpty()) {
                tvEndTime.visibility = View.GONE
                ivEnd.visibility = View.GONE
                tvStartTime.text = item.startTime
            } else {
                tvEndTime.text = item.endTime
                tvStartTime.text = item.startTime
            }
        }
        tvPeopleName.text = item.managerName
        // holder.position is read inside the lambda, so the callback gets the row's position at
        // click time.
        itemView.setOnClickListener { onItemClick.invoke(holder.position, item) }
    }

    fun setOnItemClickListener(onItemClick: (position: Int, data: XmglSonTaskData) -> Unit) {
        this.onItemClick = onItemClick
    }
}
