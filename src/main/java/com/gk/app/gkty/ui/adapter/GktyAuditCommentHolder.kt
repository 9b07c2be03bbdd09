/*
 * Gives an adapter named fields for the eight views of an audit comment row, so binding code needs
 * no id lookups of its own. The fields are var, yet only init assigns them here. left_bg and
 * ivHead are image views, parentView is a plain View, and the other five are AppCompatTextViews
 * taken from getView.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

/**
 * Every view is looked up once in init, so the layout must contain all eight ids or creation
 * fails.
 */
class GktyAuditCommentHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    //整个View布局
    var parentView: View
    var left_bg: AppCompatImageView

    var content_tv: AppCompatTextView
    var ivHead: CircleImageView
    var name_tv: AppCompatTextView
    var time_tv: AppCompatTextView

    var refuse_tv: AppCompatTextView
    var lable_tv: AppCompatTextView

    init {
        parentView=getView(R.id.parentView)
        left_bg =getView(R.id.left_bg)
        content_tv = getView(R.id.content_tv)
        ivHead=getView(R.id.ivHead)
        name_tv = getView(R.id.name_tv)
        time_tv = getView(R.id.time_tv)
        refuse_tv = getView(R.id.refuse_tv)
        lable_tv = getView(R.id.lable_tv)

    }
}
