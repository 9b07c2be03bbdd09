/*
 * Binds one search-result work record to a row of gkfwtc_item_search_work. convert first sorts the
 * record by its first file into text, image or video. It then resets view state left by a recycled
 * row and shows the cover image, read progress, content and author. Last it shows either a like
 * counter or, when shareUrl is set, the share layout. Clicks on the row and on the like counter
 * both go through the single onItemClick callback, which setOnItemClickListener must assign before
 * any click.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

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

class GkSearchWorkAdapter :
    BaseQuickAdapter<PersonalFxDataRecord, BaseViewHolder>(R.layout.gkfwtc_item_search_work) {

    /**
     * Receives the adapter position, a type code (0 for the whole row, 1 for the like counter) and
     * the record; being lateinit, a click before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (position: Int, type: Int, item: PersonalFxDataRecord) -> Unit

    override fun convert(holder: BaseViewHolder, item: PersonalFxDataRecord) {
        val mImg: AppCompatImageView = holder.getView<AppCompatImageView>(R.id.img)
        val mAuthorImg: AppCompatImageView = holder.getView<AppCompatImageView>(R.id.imgHead)
        val mIvStart: AppCompatImageView = holder.getView<AppCompatImageView>(R.id.imgPlay)
        val tvContent = holder.getView<AppCompatTextView>(R.id.tvContent)
        val tvName = holder.getView<AppCompatTextView>(R.id.tvName)
        val tvReadProgress = holder.getView<AppCompatTextView>(R.id.tvReadProgress)
        val tvLike = holder.getView<AppCompatTextView>(R.id.tvLike)
        val itemWork = holder.getView<ConstraintLayout>(R.id.item_work)

        // Shared by every Glide load in this bind: CenterCrop runs before RoundedCorners, so the
        // 14dp corners (converted to pixels) are cut from the already cropped image, and the error
        // drawable shows when a load fails.
        val options: RequestOptions = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(SizeUtils.dp2px(14f))
            )
            .error(R.drawable.gkfwtc_work_item_default)

        // Content kind comes from the first file only: null or empty files, or a first fileType
        // other than 1 or 2, give 0 (text); fileType 1 gives 1 (image) and 2 gives 2 (video). For
        // example files of types [2, 1] yield 2.
        var index = 0
        if (item.files?.isNotEmpty() == true) {
            index = if (item.files!!.size > 0 && item.files!![0].fileType == 1) {
                //图片
                1
            } else if (item.files!!.size > 0 && item.files!![0].fileType == 2) {
                //视频
                2
            } else {
                //纯文字
                0
            }
        }

        //隐藏阅读进度 播放按钮
        tvReadProgress.visibility = View.GONE
        // Rows are recycled, so these defaults clear what a previous item left; later steps show
        // the play icon or progress text, or raise maxLines, only when this item needs it.
        mIvStart.visibility = View.GONE
        //内容高度 设置2
        tvContent.maxLines = 2


        // index is always 0, 1 or 2, so each branch sets mImg visibility itself, which recycled
        // rows need.
        when (index) {
            0 -> {
                //隐藏图片
                mImg.visibility = View.GONE
                // Text-only rows have no image, so the content may use up to 9 lines instead of 2.
                tvContent.maxLines = 9
            }
            //有图片
            1 -> {
                val path: String = item.urlPath?:""
                //显示图片
                mImg.visibility = View.VISIBLE
                Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.gkfwtc_work_item_default)
                    .apply(options)
                    .into(mImg)
            }
            //有视频
            2 -> {
                // Video rows use firstUrl as the cover and show the play icon over it; a null URL
                // becomes an empty string.
                val path: String = item.firstUrl ?: ""
                mIvStart.visibility = View.VISIBLE
                mImg.visibility = View.VISIBLE
                Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.gkfwtc_work_item_default)
                    .apply(options)
                    .into(mImg)
            }
        }


        //如果有分享链接 显示图片
        if (item.shareUrl != null && index == 0) {
            // Text-only records that carry a shareUrl still show urlPath as an image and go back
            // to 2 content lines, overriding the 9 set above.
            mImg.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.urlPath)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.gkfwtc_work_item_default)
                .apply(options)
                .into(mImg)
            tvContent.maxLines = 2
        }


        //显示阅读进度
        if (item.readFiles?.isNotEmpty() == true) {
            // Only the first readFiles entry's process value is shown, as "已阅读" followed by the
            // number and a percent sign.
            tvReadProgress.visibility = View.VISIBLE
            val process = item.readFiles!![0].process
            tvReadProgress.text = "已阅读" + item.readFiles!![0].process + "%"
        }


        tvContent.text = item.content

        //作者头像
        GlideUtils.getInstance().picShow(
            context, item.avatar,
            R.drawable.live_head_default,
            R.drawable.live_head_default,
            mAuthorImg
        )


        //作者名字
        tvName.text = item.nickname

        //是喜欢还是点赞

        if (item.shareUrl == null) {
            //显示点赞
            tvLike.text = item.likeNum.toString()


            //0:未点赞
            if (item.isLike == "0") {
                // Only an isLike of exactly "0" shows the unliked icon; any other value, null
                // included, takes the liked icon below.
                tvLike.visibility = View.VISIBLE
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with the default empty bounds the icon would not show.
                val drawable =
                    context.resources.getDrawable(R.drawable.gkfwtc_icon_like_no)
                // 设置图标的宽和高
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvLike.setCompoundDrawables(drawable, null, null, null)
            } else {
                tvLike.visibility = View.VISIBLE
                val drawable =
                    context.resources.getDrawable(R.drawable.gkfwtc_icon_like_ok)
                // 设置图标的宽和高
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvLike.setCompoundDrawables(drawable, null, null, null)
            }
        } else {
            //分享作品 没有点赞
            tvLike.visibility = View.GONE

            //如果是音频 图片显示默认背景图
            if (item.isVoice != null) {
                // For share records with isVoice == 1, urlPath is loaded into mImg again through
                // GlideUtils with the audio default image as both drawable arguments; this runs
                // for every content kind, not only text.
                if (item.isVoice == 1) {
                    GlideUtils.getInstance().picShow(
                        context, item.urlPath,
                        R.drawable.gkfwtc_personal_work_audio_default_img,
                        R.drawable.gkfwtc_personal_work_audio_default_img,
                        mImg
                    )

                }
            }

        }



        //整体布局单击和点赞
        itemWork.setOnClickListener {
            // holder.position is read when the click happens rather than at bind time, so the
            // reported position follows later moves of the row.
            onItemClick.invoke(holder.position, 0, item)
        }
        tvLike.setOnClickListener {
            onItemClick.invoke(holder.position, 1, item)
        }
    }


    /**
     * Only stores the callback; rows already bound read onItemClick at click time, so they use
     * whatever was set last.
     */
    fun setOnItemClickListener(onItemClick: (position: Int, type: Int, item: PersonalFxDataRecord) -> Unit) {
        this.onItemClick = onItemClick
    }
}
