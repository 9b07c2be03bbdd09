/*
 * Holds RecyclerView view holders for an SMS-style list. Each nested class passes its parent and
 * layout resource id to BaseHolder and looks up its child views once, at construction, through
 * getView. Every lookup ends in !!, so the holder throws a NullPointerException as soon as it is
 * created if its layout lacks any of the listed ids.
 */
package com.gk.app.yqq.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.yqq.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Has no members of its own and only groups the nested holder classes.
 */
class YqqSmsHolder {
    class SmsGuideHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView = getView<View>(R.id.yqq_item_parent)!!
    }

    /**
     * The empty and error holders share the yqq_item_parent id with SmsGuideHolder and differ only
     * in their message TextView.
     */
    class SmsEmptyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView = getView<View>(R.id.yqq_item_parent)!!
        var emptyTv = getView<TextView>(R.id.gkfwtc_empty_tv)!!
    }

    class SmsErrorHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView = getView<View>(R.id.yqq_item_parent)!!
        var errorTv = getView<TextView>(R.id.gkfwtc_error_tv)!!
    }

    /**
     * Uses yqq_img_parent rather than yqq_item_parent, so its layout needs a different root id
     * from the other simple holders.
     */
    class CommonImgHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView = getView<View>(R.id.yqq_img_parent)!!
        var imgView = getView<ImageView>(R.id.yqq_img_item)!!
    }

    /**
     * Looks up nine views whose ids are all reused by SmsCommonHolder, so one layout holding the
     * shared ids could back both.
     */
    class SmsModuleHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        var parentView =
            getView<View>(R.id.yqq_sms_item_parent)!!
        var titleTv = getView<TextView>(R.id.yqq_sms_title)!!
        var imgRv = getView<RecyclerView>(R.id.yqq_sms_imgs)!!
        var videoRl = getView<View>(R.id.yqq_sms_video_layout)!!
        var videoIv = getView<ImageView>(R.id.yqq_sms_video_iv)!!
        var videoTimeTv = getView<TextView>(R.id.yqq_sms_video_time)!!
        var subjectTv = getView<TextView>(R.id.yqq_sms_subject)!!
        var timeTv = getView<TextView>(R.id.yqq_sms_time)!!
        var priceTv = getView<TextView>(R.id.yqq_sms_price)!!
    }

    /**
     * Adds send-state icon and text plus a users view to the nine shared lookups; its layout must
     * contain all twelve ids.
     */
    class SmsCommonHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        var parentView =
            getView<View>(R.id.yqq_sms_item_parent)!!
        var titleTv = getView<TextView>(R.id.yqq_sms_title)!!
        var imgRv = getView<RecyclerView>(R.id.yqq_sms_imgs)!!
        var videoRl = getView<View>(R.id.yqq_sms_video_layout)!!
        var videoIv = getView<ImageView>(R.id.yqq_sms_video_iv)!!
        var videoTimeTv = getView<TextView>(R.id.yqq_sms_video_time)!!
        var subjectTv = getView<TextView>(R.id.yqq_sms_subject)!!
        var priceTv = getView<TextView>(R.id.yqq_sms_price)!!
        var timeTv = getView<TextView>(R.id.yqq_sms_time)!!
        var ivSendState = getView<ImageView>(R.id.yqq_iv_send_state)!!
        var tvSendState = getView<TextView>(R.id.yqq_tv_send_state)!!
        var usersTv = getView<TextView>(R.id.yqq_sms_users)!!
    }
}
