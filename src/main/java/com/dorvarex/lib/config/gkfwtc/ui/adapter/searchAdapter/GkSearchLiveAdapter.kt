/*
 * Binds live-stream search results into quick-adapter list rows. For each row, convert loads the
 * rounded cover with Glide, picks the status badge and either the like count or the start time
 * from liveStatus, sets the title, and sends row taps to onItemClick. That callback is lateinit,
 * so the host must call setOnItemClickListener before any row can be tapped.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord

class GkSearchLiveAdapter(var activity: Activity) :
    BaseQuickAdapter<PersonalCenterLiveListRecord, BaseViewHolder>(R.layout.gkfwtc_item_search_live) {

    /**
     * Lateinit, so a tap before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (position: Int, data: PersonalCenterLiveListRecord) -> Unit

    fun setOnItemClickListener(onItemClick: (position: Int, data: PersonalCenterLiveListRecord) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Runs for every bound row, including recycled holders, so every view whose content depends on
     * the item is set again here.
     */
    override fun convert(holder: BaseViewHolder, item: PersonalCenterLiveListRecord) {
        val layout = holder.getView<ConstraintLayout>(R.id.item_live)
        val tvStatus = holder.getView<AppCompatTextView>(R.id.tvStatus)
        val tvLike = holder.getView<AppCompatTextView>(R.id.tvLive)
        val tvTime = holder.getView<AppCompatTextView>(R.id.tvLiveTime)
        val tvContent = holder.getView<AppCompatTextView>(R.id.tvContent)

        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image. SizeUtils converts 14dp to pixels for the screen density, for example 42px at
        // density 3.
        val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
            .error(R.drawable.gkfwtc_work_item_default)

        // The same default drawable is used twice: as the placeholder while loading and as the
        // error image if loading fails.
        Glide.with(context)
            .load(item.liveCover)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.gkfwtc_work_item_default)
            .apply(requestOptions)
            .into(holder.getView<ImageView>(R.id.img))

        // 1/2: live, 3: trailer, 4: playback
        when (item.liveStatus) {
            // The live states show the like count and hide the start time. Status 4 does the same
            // with a different badge, and status 3 does the reverse. Values outside 1 to 4 match
            // no branch and leave the badge and both text views untouched.
            1, 2 -> {
                tvStatus.setBackgroundResource(R.drawable.common_personal_live_bg_live)
                tvStatus.text = "直播中"
                tvLike.visibility = View.VISIBLE
                tvLike.text = item.likeNum.toString()
                tvTime.visibility = View.GONE
            }
            3 -> {
                tvStatus.setBackgroundResource(R.drawable.common_personal_live_bg_notice)
                tvStatus.text = "预告"
                tvLike.visibility = View.GONE
                tvTime.visibility = View.VISIBLE
                // The newline puts the trailer time on its own line under the label.
                tvTime.text = "直播时间：\n${item.trailerTime}"
            }
            4 -> {
                tvStatus.setBackgroundResource(R.drawable.common_personal_live_bg_playback)
                tvStatus.text = "回放"
                tvLike.visibility = View.VISIBLE
                tvLike.text = item.likeNum.toString()
                tvTime.visibility = View.GONE
            }
        }

        tvContent.text = item.title

        // holder.position is read when the row is tapped, not when it is bound, so it gives the
        // row's position at tap time.
        layout.setOnClickListener {
            onItemClick.invoke(holder.position, item)
        }
    }
}
