/*
 * Binds one searched article record per row. It loads a rounded cover image and the author avatar,
 * fills the region, kind, title, nickname, signature and digest texts, and shows or hides the
 * signature and follow views. The follow button's look comes from isFollow, and the button is
 * hidden when the record's username matches the user name that MmkvUtil holds under
 * "gkfwtc"/"user_user_name". Taps on the row, the follow button and the avatar all call the single
 * onItemClick lambda with the position, a number naming the tapped area, and the record.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.annotation.SuppressLint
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

class GkSearchArticleAdapter :
    BaseQuickAdapter<PersonalFxDataRecord, BaseViewHolder>(R.layout.gkfwtc_item_search_article) {

    /**
     * Being lateinit, this must be assigned through setOnItemClickListener before the first tap,
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (position: Int, btm: Int, data: PersonalFxDataRecord) -> Unit


    @SuppressLint("SetText")
    override fun convert(holder: BaseViewHolder, item: PersonalFxDataRecord) {
        val itemWork = holder.getView<ConstraintLayout>(R.id.item_work)
        val tvRegion = holder.getView<TextView>(R.id.tvRegion) //市
        val tvQuesType = holder.getView<TextView>(R.id.tvQuesType) //行业
        val tvTitle = holder.getView<TextView>(R.id.tvTitle) //标题
        val tvName = holder.getView<TextView>(R.id.tvName) //名称
        val tvLabel = holder.getView<TextView>(R.id.tvLabel) //标签
        val tvGz = holder.getView<TextView>(R.id.tvGz) //关注
        val tvContent = holder.getView<TextView>(R.id.tvContent) //描述
        val tvReadCount = holder.getView<TextView>(R.id.tvReadCount) //阅读数
        val tvReplyCount = holder.getView<TextView>(R.id.tvReplyCount) //回复数
        val tvSubTime = holder.getView<TextView>(R.id.tvSubTime) //提交时间
        val imgHead = holder.getView<CircleImageView>(R.id.imgHead) //头像
        val ivCover = holder.getView<ImageView>(R.id.ivCover) //图片

        //设置圆角
        val options = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(SizeUtils.dp2px(14f))
        ).error(R.drawable.gkfwtc_work_item_default)

        //缓存图片
        Glide.with(context)
            .load(item.firstUrl) //下载地址
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //缓存策略
            .placeholder(R.drawable.gkfwtc_work_item_default) //占位图片
            .apply(options)
            .into(ivCover) //设置显示的控件

        GlideUtils.getInstance()
            .picShow(
                context, item.avatar, R.drawable.live_head_default, R.drawable.live_head_default, imgHead
            )

        tvRegion.setText(item.area)
        tvQuesType.setText(item.kind)
        tvTitle.setText(item.title)
        tvName.setText(item.nickname)
        tvLabel.setText(item.signature)
        tvContent.setText(item.digest)
        // Both branches set visibility because holders are reused: a row that hid an empty
        // signature must show it again for the next record that has one.
        if (item.signature.isNullOrEmpty()) {
            tvLabel.visibility = View.GONE
        } else {
            tvLabel.visibility = View.VISIBLE
        }
        // The user name is read again on every bind, so a change in the stored value shows up the
        // next time a row is bound.
        val user = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (item.username == user)
            tvGz.visibility = View.GONE
        else tvGz.visibility = View.VISIBLE
        // The counts are written only when present, prefixed with a label; for example, browseNum
        // 12 shows "阅读12". A null count leaves the view's text untouched.
        if(item.browseNum!=null){
            tvReadCount.text = "阅读"+item.browseNum
        }
        if(item.commentNum!=null){
            tvReplyCount.text = "评论"+item.commentNum
        }
        // createdTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, then
        // formatted back as yyyy-MM-dd, so only the day is shown and the time of day is dropped.
        tvSubTime.text = DateUtils.formatTimeSimple(DateUtils.formatTimeStringToMillis(item.createdTime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd")
        // isFollow is a string flag: "0" gives the unselected 关注 label and "1" the selected 已关注
        // label. Any other value or null leaves the selected state and text from the previous
        // binding.
        if (item.isFollow == "0"){
            tvGz.isSelected = false
            tvGz.text = "关注"
        }else if(item.isFollow == "1"){
            tvGz.isSelected = true
            tvGz.text = "已关注"
        }
        itemWork.setOnClickListener {
            // holder.position is read when the tap happens, not at bind time; 0 tells the caller
            // that the whole row was tapped.
            onItemClick(holder.position, 0, item)
        }
        // Code 1 marks the follow button and 2 the avatar, so the caller has to tell these actions
        // apart by number.
        tvGz.setOnClickListener { onItemClick(holder.position, 1, item) }
        imgHead.setOnClickListener {  onItemClick(holder.position, 2, item) }
    }

    fun setOnItemClickListener(onItemClick: (position: Int, btm: Int, data: PersonalFxDataRecord) -> Unit) {
        this.onItemClick = onItemClick
    }
}
