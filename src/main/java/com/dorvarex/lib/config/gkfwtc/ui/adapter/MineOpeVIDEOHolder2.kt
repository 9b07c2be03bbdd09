/*
 * A list item holder for a video entry in the personal centre. At construction it looks up each
 * child view of the inflated layout by id and casts it to its widget type. An adapter can then set
 * the avatar, nickname, location, counts, the like, collect, forward and comment controls, and the
 * audit-state views through these fields without repeating the lookups.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.view.PersonalCenterWorkDetailsLikeView
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

/**
 * parent and resId go straight to BaseHolder, and every property initializer runs against that
 * layout. If the layout has no view with one of these ids, or that view is of another widget type,
 * the `as` cast throws and the holder is never built.
 */
class MineOpeVIDEOHolder2(parent: ViewGroup,resId: Int) : BaseHolder(parent,resId) {
    val TAG = "RecyclerItemNormalHolder"
    /* 视频播放器:*/
    var videoPlayaer: ImageView = getView(R.id.video_item_player) as ImageView

    /* 播放器父容器布局:*/
    var parentView: RelativeLayout = getView(R.id.video_player_rl) as RelativeLayout

    /*用户头像*/
    val async = getView(R.id.async) as CircleImageView

    /*用户昵称*/
    val zp_username = getView(R.id.zp_username) as TextView

    /*定位*/
    val location_tv = getView(R.id.location_tv) as TextView

    /*收藏数量*/
    val collection_tv = getView(R.id.collection_tv) as TextView

    /*收藏*/
    val collection_img = getView(R.id.collection_img) as Button

    /*转发按钮*/
    val forward_img = getView(R.id.forward_img) as ImageView

    /*转发数量*/
    val forward_tv = getView(R.id.forward_tv) as TextView

    /*点赞按钮*/
    val like_img = getView(R.id.like_img) as Button

    /*点赞数量*/
    val like_tv = getView(R.id.like_tv) as TextView

    /*评价按钮*/
    val evaluate_img = getView(R.id.evaluate_img) as ImageView

    /*评价数量*/
    val evaluate_tv = getView(R.id.evaluate_tv) as TextView

    /**
     * The remaining views are var fields, so a caller can swap in another view after construction.
     */
    var tvSeen = getView(R.id.tvSeen) as AppCompatTextView

    var likeView = getView(R.id.likeView) as PersonalCenterWorkDetailsLikeView

    var contentV = getView(R.id.contentV) as AppCompatTextView

    var tvAuditing = getView(R.id.tvAuditing) as AppCompatTextView

    var tvEdit = getView(R.id.tvEdit) as AppCompatTextView

    var cltAuditFail = getView(R.id.cltAuditFail) as ConstraintLayout

    var tvAuditContent = getView(R.id.tvAuditContent) as AppCompatTextView

}
