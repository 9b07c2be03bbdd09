package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import com.bumptech.glide.Glide
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.widgets.MyMoreText

class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {
    var mItemClickListener: PersonalDetailOnItemClickListener? = null

    private fun bindVIDEOView(holder: MineOpeVIDEOHolderA, position: Int) {
        val item = getItem(position)
        //位置
        if (item.address.isNullOrEmpty()) {
            holder.location_atv?.visibility = GONE
        } else {
            holder.location_atv?.visibility = VISIBLE
            holder.location_atv?.text = item.address
        }

        // delFlag "1" or "3" marks taken-down content. Only the author, matched by the stored user
        // name, sees the reason; other viewers get the empty placeholder with the content views
        // hidden.
        if (item.delFlag == "1" || item.delFlag == "3") {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") ==
                item.username
            ) {
                holder.warnTv?.visibility = VISIBLE
                // delFlag "1" and "3" pick different warnings; "3" is the reported-by-many case.
                holder.warnTv?.text = if (dataList[position].delFlag == "1") {
                    "您发布的内容已被下架处理"
                } else "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                holder.no_data_rl_view?.visibility = GONE
            } else {
                holder.no_data_rl_view?.visibility = VISIBLE
                holder.warnTv?.visibility = GONE
                holder.mFrameLayout?.visibility = GONE
                holder.mIconImageView?.visibility = GONE
                holder.progress_rl?.visibility = GONE
                holder.content_ll?.visibility = GONE
                holder.botton_view_ll?.visibility = GONE
            }
        } else if (item.state == 2) {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") ==
                item.username
            ) {
                holder.warnTv?.visibility = VISIBLE
                holder.warnTv?.text = "由于" + dataList[position].remark + ",作品发布失败"
                holder.no_data_rl_view?.visibility = GONE
            } else {
                holder.no_data_rl_view?.visibility = VISIBLE
                holder.warnTv?.visibility = GONE
                holder.mFrameLayout?.visibility = GONE
                holder.mIconImageView?.visibility = GONE
                holder.progress_rl?.visibility = GONE
                holder.content_ll?.visibility = GONE
                holder.botton_view_ll?.visibility = GONE
            }
        }

        //封面
        var imgUrl: String = ""
        // The cover is the first URL of the last file whose fileType is 2; with no such file an
        // empty URL is passed to load with the change-background placeholder.
        if (item.files != null && (item.files?.isNotEmpty() == true)) {
            item.files?.forEach lit@{
                if (it.fileType == 2) {
                    imgUrl = it.firstUrl ?: ""
                }
            }
            load(holder.frameImg, context, imgUrl, R.drawable.gkfwtc_img_change_bg)
        }

        // Undoes the hiding done for takedown or failure so the cover can be seen again.
        holder.closeTv?.setOnClickListener { _ ->
            holder.warnTv?.visibility = GONE
            holder.no_data_rl_view?.visibility = GONE
            holder.mFrameLayout?.visibility = VISIBLE
            holder.mIconImageView?.visibility = VISIBLE
        }

        //布局的点击
        holder.parentView?.setOnClickListener {
            mItemClickListener?.goDeatil(item, position)
        }

        // A null or non-positive browse count hides the view-count line.
        item.browseNum?.let {
            if (it > 0) {
                holder.lll_tv?.visibility = VISIBLE
                holder.lll_tv?.text = "累计浏览量 " + item.browseNum
            } else {
                holder.lll_tv?.visibility = GONE
            }
        } ?: run {
            holder.lll_tv?.visibility = GONE
        }

        // A null or blank creation time leaves whatever text the view already held.
        item.createdTime?.let {
            if (it.isNotBlank()) {
                holder.time_tv?.text = item.createdTime
            }
        }

        //图像头像
        GlideUtils.getInstance().picShow(
            context, item.avatar, R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default, holder.async
        )

        holder.async?.click {
            mItemClickListener?.goDeatil(item, position)
        }

        item.nickname?.let {
            if (it.isNotBlank()) {
                // Names longer than four characters also show mb_view.
                if (it.length > 4) {
                    holder.mb_view?.visibility = VISIBLE
                } else {
                    holder.mb_view?.visibility = GONE
                }
                holder.zp_username?.text = item.nickname
            }
        }

        holder.location_tv?.text = "IP属地：" + item.ip


        item.collectNum?.let {
            if (it >= 10000) {
                // Counts of 10000 or more are shown in units of ten thousand with two decimals,
                // e.g. 12345 becomes "1.23w"; String.format uses the default locale, so the
                // separator may be a comma.
                holder.collection_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.collection_tv?.text = it.toString()
            }
        }

        item.shareNum?.let {
            if (it >= 10000) {
                holder.forward_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.forward_tv?.text = it.toString()
            }
        }

        item.likeNum?.let {
            if (it >= 10000) {
                holder.like_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.like_tv?.text = it.toString()
            }
        }

        item.commentNum?.let {
            if (it >= 10000) {
                holder.evaluate_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.evaluate_tv?.text = it.toString()
            }
        }

        holder.collection_img?.click { mItemClickListener?.goCollection(item, position) }
        holder.like_img?.click {
            mItemClickListener?.goLike(item, position)
        }
        holder.forward_img?.click { mItemClickListener?.goForward(item, position, null) }
        holder.evaluate_img?.click { mItemClickListener?.goPj(item, position, false) }

        if (item.isLike == "0") {
            holder.like_img?.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img?.setBackgroundResource(R.drawable.mine_like)
        }

        if (item.isCollect == "0") {
            holder.collection_img?.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img?.setBackgroundResource(R.drawable.mine_collect)
        }

        // The stored user name defaults to empty, and the item is treated as the user's own only
        // when it matches exactly.
        val username =
            MmkvUtil.getString(
                "gkfwtc",
                "user_user_name",
                ""
            )
        if (item.username == username) {
            //自己不显示关注
            holder.gz_tv?.visibility = GONE
        } else {
            holder.gz_tv?.visibility = VISIBLE
            if (item.isFollow == "1") {
                holder.gz_tv?.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv?.text = "已关注"
                holder.gz_tv?.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv?.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv?.text = "+ 关注"
                holder.gz_tv?.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }

        holder.gz_tv?.click {
            val isFollow = item.isFollow
            if (mItemClickListener != null && isFollow != null) {
                // The flag string goes through toInt(), so a non-numeric isFollow throws
                // NumberFormatException; a null isFollow skips the callback entirely.
                mItemClickListener?.goTvGz(item, position, isFollow.toInt())
            }
        }

        // The read entry and its click handler exist only when readFiles has entries.
        if (item.readFiles?.isNotEmpty() == true) {
            holder.go_read_img?.visibility = VISIBLE
            holder.go_read_img?.click {
                mItemClickListener?.goRead(item, position)
            }
        } else {
            holder.go_read_img?.visibility = GONE
        }

        // Content is limited to two lines and 60 characters, with the expand text in the accent
        // colour.
        MyMoreText().getLastIndexForLimit2(
            context, holder.contentV, 2, 60, "", "#ff666666",
            item.content, "#ff0675ff", "#ff0675ff", false
        )

        holder.contentV?.click {
            if (mItemClickListener != null) {
                // isOpen is set on the item itself before the comment callback, so it persists for
                // later binds of this record.
                item.isOpen = true
                mItemClickListener?.goPj(item, position, true)
            }
        }

        // State 0 shows the auditing tag and no goods; state 2 hides both; any other state shows
        // goods only when goodsId and goodsName are both non-empty.
        item.state.let {
            if (it == 0) {
                holder.tvAuditing?.visibility = VISIBLE
                holder.shop_rl?.visibility = GONE

            } else if (it == 2) {
                holder.tvAuditing?.visibility = GONE
                holder.shop_rl?.visibility = GONE
            } else {
                if (!TextUtils.isEmpty(item.goodsId) && !TextUtils.isEmpty(item.goodsName)) {
                    holder.shop_rl?.visibility = VISIBLE
                } else {
                    holder.shop_rl?.visibility = GONE
                }
                holder.tvAuditing?.visibility = GONE
            }
        }


        // Whatever `click` attaches here is set before the setOnClickListener call further down,
        // which wins for plain click dispatch on the same view.
        holder.closeTv?.click({
            holder.shop_rl?.visibility = GONE
        })

        if (item.goodsImg != null) {
            // shop_img is force-unwrapped, so a layout without it throws when goodsImg is set.
            Glide.with(context).load(item.goodsImg).into(holder.shop_img!!)
        }

        if (item.goodsName != null) {
            holder.shop_title_tv?.text = item.goodsName
        }

        if (item.price != null) {
            holder.money_num_tv?.text = item.price
        }

        // The coupon list is always hidden in this layout.
        holder.couponRecyclerView?.visibility = GONE

        //商品的点击
        holder.shop_rl?.click {
            mItemClickListener?.goShop(item, position)
        }

        // This replaces the listener set on closeTv earlier in this method, so a tap only hides
        // shop_rl and no longer restores the hidden cover and icon views.
        holder.closeTv?.setOnClickListener { holder.shop_rl?.visibility = GONE }
        holder.tvEdit?.setOnClickListener { mItemClickListener?.goEdit(item, position) }
        // Cancel only redraws every row from current data.
        holder.tvCancel?.setOnClickListener { notifyDataSetChanged() }
    }
}
