/*
 * Binds each PersonalFxDataRecord post into one list row. The row shows an optional image or video
 * cover, a read-progress label, the author's avatar and name, and either a like counter or a
 * shared-item layout. A media kind is first derived from the first attached file, and that kind
 * decides which views are visible and how many text lines the content may use. Every bind starts
 * by resetting the views, because holders are recycled. Taps on the row root and on the like view
 * both go to one callback and are told apart by a type argument, so setOnItemClickListener must
 * run before any tap.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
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
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.utils.GlideUtils

class GkCircleWorkAdapter :
    BaseQuickAdapter<PersonalFxDataRecord, BaseViewHolder>(R.layout.gkfwtc_item_circle_work) {

    override fun convert(holder: BaseViewHolder, item: PersonalFxDataRecord) {
        val tvWorkName: ConstraintLayout = holder.getView(R.id.item_work)
        val tvWorkImg: AppCompatImageView = holder.getView(R.id.img)
        val tvWorkUserImg: AppCompatImageView = holder.getView(R.id.imgHead)
        val tvWorkImgPlay: AppCompatImageView = holder.getView(R.id.imgPlay)
        val tvContent: AppCompatTextView = holder.getView(R.id.tvContent)
        val tvName: AppCompatTextView = holder.getView(R.id.tvName)
        val tvReadProgress: AppCompatTextView = holder.getView(R.id.tvReadProgress)
        val tvLike: AppCompatTextView = holder.getView(R.id.tvLike)

        //设置图片圆角角度
        val roundedCorners = RoundedCorners(SizeUtils.dp2px(14f))

        val options = RequestOptions().transform(CenterCrop(), roundedCorners)
            .error(R.drawable.gkfwtc_circle_work_item_default)

        //0是文字，1是图片，2是视频
        var file = 0
        // The kind stays 0 (text) when files is null or empty, or when the first fileType is
        // neither 1 nor 2. Only the first file is checked: files [{fileType=2}, {fileType=1}]
        // gives 2.
        if (item.files != null) {
            file = if (item.files?.size!! > 0 && item.files!![0].fileType == 1) {
                1
            } else if (item.files?.size!! > 0 && item.files!![0].fileType == 2) {
                2
            } else {
                0
            }
        }

        // This is assigned only in branches 1 and 2, and only those branches read it.
        val filePath: String?
        tvWorkImg.visibility = View.GONE
        tvWorkImgPlay.visibility = View.GONE
        tvReadProgress.visibility = View.GONE
        tvContent.maxLines = 2
        when (file) {
            0 -> {
                // Text-only posts get 9 lines, since no image takes up space.
                tvContent.maxLines = 9
            }
            1 -> {
                // Image posts load urlPath, and a null urlPath is replaced with an empty string.
                filePath = item?.urlPath ?: ""
                tvWorkImg.visibility = View.VISIBLE
                Glide.with(context).load(filePath)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.gkfwtc_circle_work_item_default)
                    .apply(options)
                    .into(tvWorkImg)
            }
            2 -> {
                // Video posts use firstUrl as the cover and show the play icon over it.
                filePath = item?.firstUrl ?: ""
                tvWorkImgPlay.visibility = View.VISIBLE
                tvWorkImg.visibility = View.VISIBLE
                Glide.with(context).load(filePath)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.gkfwtc_circle_work_item_default)
                    .apply(options)
                    .into(tvWorkImg)
            }
        }
        // A shared item (shareUrl not null) with kind 0 still shows the urlPath image and cuts the
        // text back to 2 lines, overriding the 9 set above.
        if (item.shareUrl != null && file == 0) {
            tvWorkImg.visibility = View.VISIBLE
            Glide.with(context).load(item.urlPath)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.gkfwtc_circle_work_item_default)
                .apply(options)
                .into(tvWorkImg)
            tvContent.maxLines = 2
        }

        // Only the first readFiles entry is shown, as "process%"; a null or empty list leaves the
        // label hidden from the reset above.
        if (item.readFiles != null) {
            if (item.readFiles!!.isNotEmpty()) {
                tvReadProgress.visibility = View.VISIBLE
                tvReadProgress.text = "已阅读${item.readFiles!![0].process}%"
            }
        }

        tvContent.text = item.content
        // The avatar goes through GlideUtils.picShow, with the default head drawable given for
        // both of its drawable arguments.
        GlideUtils.instance.picShow(
            context,
            item.avatar,
            R.drawable.live_head_default,
            R.drawable.live_head_default,
            tvWorkUserImg
        )
        tvName.text = item.nickname

        // Only items that are not shared show the like counter. When isLike is exactly "0" the
        // unliked icon is used, and any other value, null included, gets the liked icon.
        if (item.shareUrl == null) {
            tvLike.text = item.likeNum.toString()
            // 未点赞
            if (item.isLike == "0") {
                tvLike.visibility = View.VISIBLE
                val drawable = context.resources.getDrawable(
                    R.drawable.gkfwtc_icon_like_no
                )
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon is not sized.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvLike.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvLike.visibility = View.VISIBLE
                val drawable = context.resources.getDrawable(
                    R.drawable.gkfwtc_icon_like_ok
                )
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvLike.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            tvLike.visibility = View.GONE
            // For a shared voice item, picShow is called on the same image view after any earlier
            // load, with the audio default image given for both drawable arguments.
            if (item.isVoice == 1) {
                GlideUtils.instance.picShow(
                    context,
                    item.urlPath,
                    R.drawable.gkfwtc_personal_work_audio_default_img,
                    R.drawable.gkfwtc_personal_work_audio_default_img,
                    tvWorkImg
                )

            }
        }

        // A row tap passes type 0 and a like tap passes type 1, both with the holder's position at
        // the time of the tap.
        tvWorkName.setOnClickListener {
            onItemClick.invoke(holder.position, 0, item)
        }

        tvLike.setOnClickListener {
            onItemClick.invoke(holder.position, 1, item)
        }

    }

    /**
     * This must be assigned through setOnItemClickListener before any tap, or reading the lateinit
     * field throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((position: Int, type: Int, item: PersonalFxDataRecord) -> Unit)

    /**
     * 添加列表item点击事件
     * @param onItemClick (position: Int, type: Int, item: PersonalFxDataRecord) -> Unit
     */
    fun setOnItemClickListener(onItemClick: (position: Int, type: Int, item: PersonalFxDataRecord) -> Unit) {
        this.onItemClick = onItemClick
    }
}
