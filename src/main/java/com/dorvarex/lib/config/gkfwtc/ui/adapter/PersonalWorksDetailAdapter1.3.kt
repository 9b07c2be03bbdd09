package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.helper.BaseClickListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.widgets.MyMoreText

/**
 * Adapter for personal work rows. Each row is bound from one PersonalFxDataRecord, and user
 * actions are forwarded to the item click listener.
 */
class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {
    private var mItemClickListener: PersonalDetailOnItemClickListener? = null
    private var workType = 0

    // Binds one personal work item to its row: the text, location, counters, action buttons,
    // follow state and shop area.
    private fun bindTextView(holder: MineOpeTextHolder, position: Int) {
        val dataBean = getItem(position)
        // This runs on every bind, so scrolling back to a row reports addPoints again for the same
        // contentId. Rows are skipped only when workType is 5.
        if (mItemClickListener != null && workType != 5) {
            mItemClickListener?.addPoints(dataBean.contentId, position)
        }
        if (!TextUtils.isEmpty(dataBean.address)) {
            holder.location_atv.visibility = View.VISIBLE
            holder.location_atv.text = dataBean.address
        } else {
            holder.location_atv.visibility = View.GONE
        }
        holder.textView.text = dataBean.content
        MyMoreText().getLastIndexForLimit2(
            this.context,
            holder.textView,
            35,
            60,
            "",
            "#ff666666",
            dataBean.content,
            "#ff0675ff",
            "#ff0675ff",
            false
        )
        holder.textView.setOnClickListener(object : BaseClickListener() {

            override fun onSingleClick(v: View) {
            }

            override fun onDoubleClick(v: View) {
                // A double tap only likes and never unlikes. It fires only while isLike is "0",
                // whereas like_img forwards goLike whatever the current state is.
                if (mItemClickListener != null && dataBean.isLike == "0") {
                    mItemClickListener?.goLike(dataBean, position)
                }
            }

        })
        holder.colseOk.setOnClickListener {
            holder.colse_textView.visibility = View.GONE
            holder.colseOk.visibility = View.GONE
        }
        GlideUtils.getInstance().picShow(
            context,
            dataBean.avatar,
            R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default,
            holder.async
        )
        holder.async.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(dataBean,position)
            }
        }
        //浏览量判定
        if (dataBean.browseNum != null) {
            if (dataBean.browseNum!! > 0) {
                holder.lll_tv.visibility = View.VISIBLE
                holder.lll_tv.text = "累计浏览量 ${dataBean.browseNum}"
            } else {
                holder.lll_tv.visibility = View.GONE
            }
        } else {
            holder.lll_tv.visibility = View.GONE
        }
        if (!dataBean.createdTime.isNullOrBlank()) {
            holder.time_tv.text = dataBean.createdTime
        }

        if (!dataBean.nickname.isNullOrBlank()) {
            // The nickname is non-blank here, so the length check is safe. Names longer than 4
            // characters show mb_view.
            if (dataBean.nickname?.length!! > 4) {
                holder.mb_view.visibility = View.VISIBLE
            } else {
                holder.mb_view.visibility = View.GONE
            }
            holder.zp_username.text = dataBean.nickname
        }
        holder.location_tv.text = "IP属地：${dataBean.ip}"
        if (dataBean.collectNum != null) {
            // Counts of 10000 or more are shown in units of ten thousand with two decimals, e.g.
            // 12345 becomes "1.23w" and 10000 becomes "1.00w". The format uses the default locale.
            // A null count leaves the text from the row's previous bind.
            if (dataBean.collectNum!! >= 10000) {
                holder.collection_tv.text =
                    String.format("%.2f", dataBean.collectNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.collection_tv.text = dataBean.collectNum.toString()
            }
        }
        if (dataBean.shareNum != null) {
            if (dataBean.shareNum!! >= 10000) {
                holder.forward_tv.text =
                    String.format("%.2f", dataBean.shareNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.forward_tv.text = dataBean.shareNum.toString()
            }
        }
        if (dataBean.likeNum != null) {
            if (dataBean.likeNum!! >= 10000) {
                holder.like_tv.text =
                    String.format("%.2f", dataBean.likeNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.like_tv.text = dataBean.likeNum.toString()
            }
        }
        if (dataBean.commentNum != null) {
            if (dataBean.commentNum!! >= 10000) {
                holder.evaluate_tv.text =
                    String.format("%.2f", dataBean.commentNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.evaluate_tv.text = dataBean.commentNum.toString()
            }
        }

        // A delFlag of "1" or "3" means the work was taken down. For any other flag, only state 2
        // (rejected) changes the layout here.
        if (dataBean.delFlag != "1" && dataBean.delFlag != "3") {
            if ((dataBean?.state) == 2) {
                //拒绝
                if (MmkvUtil.getString(
                        "gkfwtc",
                        "user_user_name",
                        ""
                    ) == dataBean.username
                ) {
                    // These branches only make views visible or hidden for the special cases.
                    // Normal rows never reset textView, bottom_rl or botton_view_ll to visible
                    // here.
                    holder.warnTv.visibility = View.VISIBLE
                    holder.warnTv.text =
                        "由于${dataList[position].remark},作品发布失败"
                    holder.no_data_rl_view.visibility = View.GONE
                } else {
                    holder.no_data_rl_view.visibility = View.VISIBLE
                    holder.warnTv.visibility = View.GONE
                    holder.textView.visibility = View.GONE
                    holder.bottom_rl.visibility = View.GONE
                    holder.botton_view_ll.visibility = View.GONE
                }
            }
        } else {
            if (MmkvUtil.getString(
                    "gkfwtc",
                    "user_user_name",
                    ""
                ) == dataBean.username
            ) {
                holder.warnTv.visibility = View.VISIBLE
                // Flag "1" is a plain takedown. Flag "3" gets the message about takedown after
                // multiple reports.
                if (dataList[position].delFlag == "1") {
                    holder.warnTv.text = "您发布的内容已被下架处理"
                } else {
                    holder.warnTv.text = "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                }
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.textView.visibility = View.GONE
                holder.bottom_rl.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        }
        holder.collection_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goCollection(dataBean,position)
            }
        }
        holder.like_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goLike(dataBean,position)
            }
        }
        holder.forward_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goForward(dataBean,position, null)
            }
        }
        holder.evaluate_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goPj(dataBean,position, false)
            }
        }
        if (dataBean.isLike == "0") {
            holder.like_img.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img.setBackgroundResource(R.drawable.mine_like)
        }
        if (dataBean.isCollect == "0") {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect)
        }
        //关注
        val unitid = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // The follow button is hidden on the user's own works. For other users it is styled by
        // whether isFollow is "1".
        if (dataBean.username == unitid) {
            holder.gz_tv.visibility = View.GONE
        } else {
            holder.gz_tv.visibility = View.VISIBLE
            if (dataBean.isFollow == "1") {
                //已关注
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv.text = "已关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv.text = "+ 关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }
        holder.gz_tv.click {
            if (mItemClickListener != null && dataBean.isFollow != null) {
                // isFollow is passed on as an Int, so it must hold a numeric string. A null value
                // makes the tap do nothing.
                mItemClickListener?.goTvGz(dataBean, position, dataBean.isFollow!!.toInt())
            }
        }
        // The read button and its click handler are set only when readFiles has entries.
        if (dataBean!=null&&!dataBean.readFiles.isNullOrEmpty()){
            holder.go_read_img.visibility = View.VISIBLE
            holder.go_read_img.click {
                if (mItemClickListener != null) {
                    mItemClickListener?.goRead(dataBean,position)
                }
            }
        }else{
            holder.go_read_img.visibility = View.GONE
        }
        //审核中
        if (dataBean.state==0){
            holder.tvAuditing.visibility = View.VISIBLE
            holder.shop_rl.visibility = View.GONE
        }else if (dataBean.state==2){
            holder.tvAuditing.visibility = View.GONE
            holder.shop_rl.visibility = View.GONE
        }else{
            if (TextUtils.isEmpty(dataBean.goodsId) || TextUtils.isEmpty(dataBean.goodsName)) {
                holder.shop_rl.visibility = View.GONE
            } else {
                holder.shop_rl.visibility = View.VISIBLE
            }
            holder.tvAuditing.visibility = View.GONE
        }
        // Shop fields are filled even when shop_rl is hidden. Null fields keep the values left by
        // an earlier bind of this reused holder.
        if (dataBean.goodsImg != null) {
            Glide.with(context).load(dataBean.goodsImg).into(holder.shop_img)
        }
        if (dataBean.goodsName != null) {
            holder.shop_title_tv.text = dataBean.goodsName
        }
        if (dataBean.price != null) {
            holder.money_num_tv.text = dataBean.price
        }
        // The coupon list is hidden on every bind.
        holder.couponRecyclerView.visibility = View.GONE
        holder.shop_rl.click {
            mItemClickListener?.goShop(dataBean,position)
        }
        holder.tvEdit.setOnClickListener {
            mItemClickListener?.modify(dataBean,position)
        }
        holder.tvCancel.setOnClickListener {
            mItemClickListener?.delete(dataBean)
        }
    }
}
