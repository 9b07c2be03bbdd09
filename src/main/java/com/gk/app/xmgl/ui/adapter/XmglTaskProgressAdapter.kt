/*
 * Binds each progress record to one row: it loads the updater's portrait with a centre crop and
 * rounded corners, fills in the report date, update time, updater name and content, and styles a
 * status badge by whether a risk value is present. Clicks on a row go to the lateinit onItemClick
 * callback, so setOnItemClickListener must be called before any row can be tapped. The divider
 * line is hidden on the last row and shown on every other row.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProgressData
import com.dorvarex.lib.config.platform.utils.CircleImageView

/**
 * 描述：任务进展
 */
class XmglTaskProgressAdapter() : BaseQuickAdapter<XmglProgressData, BaseViewHolder>(R.layout.xmgl_item_task_progress) {
    /**
     * Receives the adapter position and the bound item. It is lateinit, so a click before
     * setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (Int, XmglProgressData) -> Unit
    override fun convert(holder: BaseViewHolder, item: XmglProgressData) {
        val itemView: ConstraintLayout = holder.getView(R.id.item_view)
        val tvStatus: TextView = holder.getView(R.id.tv_status)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvTime: TextView = holder.getView(R.id.tv_work_time)
        val icon: CircleImageView = holder.getView(R.id.iv_people)
        val tvTimeMore: TextView = holder.getView(R.id.tv_update_time)
        val tvPeopleName: TextView = holder.getView(R.id.tv_people_name)
        val tvLine: TextView = holder.getView(R.id.tvLine)
        //头像去加载
        val option = RequestOptions().transform(CenterCrop(),RoundedCorners(SizeUtils.dp2px(14F))).error(R.drawable.gkfwtc_work_item_default)
        // The placeholder shows while the image loads, and the error drawable from option replaces
        // it if the load fails.
        Glide.with(context).load(item.updatePortraitUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.xmgl_project_member_default_head).apply(option).into(icon)
        // Visibility is set both ways because row views are recycled. With 5 items, position 4
        // hides the divider and positions 0 to 3 show it again.
        if (itemCount > 0) {
            if (holder.position == itemCount - 1) {
                tvLine.visibility = View.GONE
            } else {
                tvLine.visibility = View.VISIBLE
            }
        }
        tvTime.text = item.reportDate
        tvTimeMore.text = item.updateDt
        tvPeopleName.text = item.updateName
        tvTitle.text = item.content
        // The risk field picks the colours, but the text comes from riskDesc. A null or empty risk
        // gives the blue "暂无风险" badge, and anything else gives a red badge labelled with riskDesc.
        if (item.risk.isNullOrEmpty()) {
            tvStatus.text = "暂无风险"
            tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FF4F77FA))
            tvStatus.background = context.resources.getDrawable(R.drawable.xmgl_5corner_1a4f77fa)
        } else {
            tvStatus.text = item.riskDesc
            tvStatus.setTextColor(context.resources.getColor(R.color.common_color_FFEF4D4D))
            tvStatus.background = context.resources.getDrawable(R.drawable.xmgl_5corner_1aef4d4d)
        }
        // holder.position is read inside the lambda, so it is the row's position at click time
        // rather than at bind time.
        itemView.setOnClickListener { onItemClick.invoke(holder.position, item) }
    }

    fun setOnItemClickListener(onItemClick: (position: Int, data: XmglProgressData) -> Unit) {
        this.onItemClick = onItemClick
    }
}
