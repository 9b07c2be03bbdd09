/*
 * Binds each PersonalCenterLiveListRecord into one list row with a cover image, a status badge and
 * a title. The base adapter calls convert for every row it shows and passes a recycled holder. The
 * badge style, the like count and the schedule line are chosen from liveStatus. A tap on the row
 * root goes to the single callback stored by setOnItemClickListener, so that callback must be set
 * before the first tap.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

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

class GkCircleLiveAdapter(var activity: Activity) :
    BaseQuickAdapter<PersonalCenterLiveListRecord, BaseViewHolder>(R.layout.gkfwtc_item_circle_live) {

    override fun convert(holder: BaseViewHolder, item: PersonalCenterLiveListRecord) {
        // Despite its name, this is the root ConstraintLayout of the row, and it serves only as
        // the click target.
        val tvLiveName: ConstraintLayout = holder.getView(R.id.item_live)
        val tvLiveStatus: AppCompatTextView = holder.getView(R.id.tvStatus)
        val tvLiveLook: AppCompatTextView = holder.getView(R.id.tvLive)
        val tvLiveTime: AppCompatTextView = holder.getView(R.id.tvLiveTime)
        val tvLiveContent: AppCompatTextView = holder.getView(R.id.tvContent)
        //设置图片圆角角度
        val roundedCorners = RoundedCorners(SizeUtils.dp2px(14f))
        // Transforms run in the order given: the image is first centre-cropped to the view and
        // then its corners are rounded.
        val options = RequestOptions().transform(CenterCrop(), roundedCorners)
            .error(R.drawable.gkfwtc_circle_work_item_default)

        // The placeholder shows while the cover loads, and the error drawable from options shows
        // if loading fails; AUTOMATIC lets Glide choose what to cache on disk.
        Glide.with(context).load(item?.liveCover)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.gkfwtc_circle_work_item_default)
            .apply(options)
            .into(holder.getView<ImageView>(R.id.img))


        // Statuses 1 and 2 both show the live badge with the like count, 3 shows the trailer badge
        // with its scheduled time, and 4 shows playback with the like count; any other value, null
        // included, changes none of these views.
        when (item?.liveStatus) {
            1, 2 -> {
                tvLiveStatus.setBackgroundResource(R.drawable.common_personal_live_bg_live)
                tvLiveStatus.text = "直播中"
                tvLiveLook.visibility = View.VISIBLE
                tvLiveLook.text = item.likeNum.toString()
                tvLiveTime.visibility = View.GONE
            }
            3 -> {
                tvLiveStatus.setBackgroundResource(R.drawable.common_personal_live_bg_notice)
                tvLiveStatus.text = "预告"
                tvLiveLook.visibility = View.GONE
                tvLiveTime.visibility = View.VISIBLE
                // The newline puts the trailer time on a second line below its label.
                tvLiveTime.text = "直播时间：\n${item.trailerTime}"
            }
            4 -> {
                tvLiveStatus.setBackgroundResource(R.drawable.common_personal_live_bg_playback)
                tvLiveStatus.text = "回放"
                tvLiveLook.visibility = View.VISIBLE
                tvLiveLook.text = item.likeNum.toString()
                tvLiveTime.visibility = View.GONE
            }
        }

        tvLiveContent.text = item.title

        // The listener is set again on every bind so that it captures this row's item; the
        // position is read from the holder when the tap happens.
        tvLiveName.setOnClickListener {
            onItemClick.invoke(holder.position, item)
        }

    }

    /**
     * Reading this lateinit field before setOnItemClickListener assigns it throws
     * UninitializedPropertyAccessException, so a tap on a row fails until a callback is set.
     */
    lateinit var onItemClick: ((position: Int, item: PersonalCenterLiveListRecord) -> Unit)

    /**
     * 添加列表item点击事件
     * @param onItemClick (position: Int, item: PersonalCenterLiveListRecord) -> Unit
     */
    fun setOnItemClickListener(onItemClick: (position: Int, item: PersonalCenterLiveListRecord) -> Unit) {
        this.onItemClick = onItemClick
    }
}
