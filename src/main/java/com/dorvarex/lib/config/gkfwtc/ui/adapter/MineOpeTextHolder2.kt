/*
 * Holds the views of one text-only post row for an adapter to bind. After BaseHolder's constructor
 * runs, each property fetches a child by id in declaration order. It shares most field names with
 * MineOpeIMGHolder2 but has no view_ll, contentV or image_bannar.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.view.PersonalCenterWorkDetailsLikeView
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineOpeTextHolder2(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * parentView is looked up by the id textView and cast to TextView. If that view is missing or
     * is not a TextView, construction throws.
     */
    val parentView = getView(R.id.textView) as TextView
    val async = getView(R.id.async) as CircleImageView
    val zp_username = getView(R.id.zp_username) as TextView
    val location_tv = getView(R.id.location_tv) as TextView
    val collection_tv = getView(R.id.collection_tv) as TextView
    val collection_img = getView(R.id.collection_img) as Button
    val forward_img = getView(R.id.forward_img) as ImageView
    val forward_tv = getView(R.id.forward_tv) as TextView
    val like_img = getView(R.id.like_img) as Button
    val like_tv = getView(R.id.like_tv) as TextView
    val evaluate_img = getView(R.id.evaluate_img) as ImageView
    val evaluate_tv = getView(R.id.evaluate_tv) as TextView
    var tvSeen = getView(R.id.tvSeen) as AppCompatTextView
    var likeView = getView(R.id.likeView) as PersonalCenterWorkDetailsLikeView
    var tvAuditing:AppCompatTextView = getView(R.id.tvAuditing)
    var tvEdit:AppCompatTextView = getView(R.id.tvEdit)
    var cltAuditFail:ConstraintLayout = getView(R.id.cltAuditFail)
    var tvAuditContent:AppCompatTextView = getView(R.id.tvAuditContent)
}
