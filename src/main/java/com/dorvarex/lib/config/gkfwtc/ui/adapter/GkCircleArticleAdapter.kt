/*
 * Binds PersonalFxDataRecord entries to article cards. Each card shows a rounded cover, an author
 * avatar, region, kind, title, name, signature, digest, read and comment counts, and a posting
 * day. A follow button is shown only when the record's username differs from the user name stored
 * in MMKV. Its selected state and text come from isFollow. Taps on the card, the follow button and
 * the avatar all go to one onItemClick callback. That callback gets the holder position, an action
 * code and the record, so the caller decides what each tap does.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.lib.utils.DateUtils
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
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil

class GkCircleArticleAdapter : BaseQuickAdapter<PersonalFxDataRecord, BaseViewHolder>(R.layout.gkfwtc_item_circle_article) {
    //回调
    lateinit var onItemClick: (Int, Int, PersonalFxDataRecord) -> Unit
    override fun convert(holder: BaseViewHolder, item: PersonalFxDataRecord) {
        val itemArticle = holder.getView<ConstraintLayout>(R.id.item_article)
        val tvRegion = holder.getView<TextView>(R.id.tvRegion)
        val tvQuesType = holder.getView<TextView>(R.id.tvQuesType)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvLabel = holder.getView<TextView>(R.id.tvLabel)
        val tvGz = holder.getView<TextView>(R.id.tvGz)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val tvReadCount = holder.getView<TextView>(R.id.tvReadCount)
        val tvReplyCount = holder.getView<TextView>(R.id.tvReplyCount)
        val tvSubTime = holder.getView<TextView>(R.id.tvSubTime)
        val imgHead = holder.getView<CircleImageView>(R.id.imgHead)
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        // Crops the cover to fill the view, then rounds its corners by 14 dp; a failed load falls
        // back to the default work image.
        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
            .error(R.drawable.gkfwtc_work_item_default)
        // With no cover URL the load is skipped and the default image is shown.
        if (!item.firstUrl.isNullOrEmpty()){
            Glide.with(context).load(item.firstUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.gkfwtc_work_item_default)
                .apply(options)
                .into(ivCover)
        } else {
            // Clearing cancels any load still pending on a recycled view, so an earlier row's
            // cover cannot land on this row after the default is set.
            Glide.with(context).clear(ivCover)
            ivCover.setImageResource(R.drawable.gkfwtc_work_item_default)
        }
        GlideUtils.getInstance().picShow(context, item.avatar, R.drawable.live_head_default, R.drawable.live_head_default, imgHead)
        tvRegion.text = item.area
        tvQuesType.text = item.kind
        tvTitle.text = item.title
        tvName.text = item.nickname
        tvLabel.text = item.signature
        tvContent.text = item.digest
        // Hides the label for a null or empty signature, so no blank space is left under the name.
        if (item.signature.isNullOrEmpty()) {
            tvLabel.visibility = View.GONE
        } else {
            tvLabel.visibility = View.VISIBLE
        }
        // Compares against the stored user name, with an empty default; the follow button is
        // hidden on the user's own articles.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (item.username == userName) {
            tvGz.visibility = View.GONE
        } else {
            tvGz.visibility = View.VISIBLE
        }
        // A null count leaves the text as it was, so the "阅读" or "评论" prefix is added only when a
        // number exists.
        if (item.browseNum!=null) tvReadCount.text = "阅读${item.browseNum}"
        if (item.commentNum!=null) tvReplyCount.text = "评论${item.commentNum}"
        // Parses the full timestamp to milliseconds and formats it back with only year, month and
        // day, dropping the time of day.
        tvSubTime.text = DateUtils.formatTimeSimple(DateUtils.formatTimeStringToMillis(item.createdTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
        /** 0：未关注，1：已关注; */
        if (item.isFollow == "0") {
            tvGz.setSelected(false)
            tvGz.setText("关注")
        } else if (item.isFollow == "1") {
            tvGz.setSelected(true)
            tvGz.setText("已关注")
        }
        itemArticle.setOnClickListener {
            // Uses the holder's current position at tap time rather than a position captured at
            // bind time.
            onItemClick.invoke(holder.position, 0, item)
        }
        tvGz.setOnClickListener {
            onItemClick.invoke(holder.position, 1, item)
        }
        imgHead.setOnClickListener {
            onItemClick.invoke(holder.position, 2, item)
        }
    }

    fun setOnItemClickListener(onItemClick: (Int, Int, PersonalFxDataRecord) -> Unit) {
        this.onItemClick = onItemClick
    }
}
