/*
 * Caches the views of a row that can show text or media, plus a state area and an action area, so
 * binding code reaches them without repeated lookups. Each view is resolved once during
 * construction, in declaration order, after the BaseHolder constructor has run with parent and
 * resId. The fields are public through @JvmField, and each get/set pair reads or replaces the same
 * reference. Replacing a reference does not alter the inflated layout.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 左侧短信聊天
 */
class SmsLeftHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    @JvmField var smsTime: TextView = getView(R.id.sms_time_text) as TextView
    @JvmField var smsContent: TextView = getView(R.id.sms_content_text) as TextView
    @JvmField var smsMedia: View = getView(R.id.sms_content_media)
    @JvmField var smsMediaImg: ImageView = getView(R.id.sms_content_img) as ImageView
    /**
     * Typed as plain View, so only View-level changes such as visibility are available through
     * this field without a cast.
     */
    @JvmField var smsMediaPlay : View = getView(R.id.sms_content_videopaly)
    @JvmField var bottomLayout: View = getView(R.id.sms_bottom_layout)
    @JvmField var stateImg: ImageView = getView(R.id.sms_state_image) as ImageView
    @JvmField var stateText: TextView = getView(R.id.sms_state_text) as TextView
    @JvmField var actionLayout: View = getView(R.id.sms_action_layout)
    @JvmField var actionImg: ImageView = getView(R.id.sms_action_image) as ImageView
    /**
     * The holder is usable only after all eleven lookups have succeeded. Any failed cast among the
     * eight above aborts construction.
     */
    @JvmField var actionText: TextView = getView(R.id.sms_action_text) as TextView

    fun getSmsTime(): TextView {
        return smsTime
    }

    fun setSmsTime(smsTime: TextView) {
        this.smsTime = smsTime
    }

    fun getSmsContent(): TextView {
        return smsContent
    }

    fun setSmsContent(smsContent: TextView) {
        this.smsContent = smsContent
    }

    fun getSmsMedia(): View {
        return smsMedia
    }

    fun setSmsMedia(smsMedia: View) {
        this.smsMedia = smsMedia
    }

    fun getSmsMediaImg(): ImageView {
        return smsMediaImg
    }

    fun setSmsMediaImg(smsMediaImg: ImageView) {
        this.smsMediaImg = smsMediaImg
    }

    fun getSmsMediaPlay(): View {
        return smsMediaPlay
    }

    fun setSmsMediaPlay(smsMediaPlay: View) {
        this.smsMediaPlay = smsMediaPlay
    }

    fun getBottomLayout(): View {
        return bottomLayout
    }

    fun setBottomLayout(bottomLayout: View) {
        this.bottomLayout = bottomLayout
    }

    fun getStateImg(): ImageView {
        return stateImg
    }

    fun setStateImg(stateImg: ImageView) {
        this.stateImg = stateImg
    }

    fun getStateText(): TextView {
        return stateText
    }

    fun setStateText(stateText: TextView) {
        this.stateText = stateText
    }

    fun getActionLayout(): View {
        return actionLayout
    }

    fun setActionLayout(actionLayout: View) {
        this.actionLayout = actionLayout
    }

    fun getActionImg(): ImageView {
        return actionImg
    }

    fun setActionImg(actionImg: ImageView) {
        this.actionImg = actionImg
    }

    fun getActionText(): TextView {
        return actionText
    }

    fun setActionText(actionText: TextView) {
        this.actionText = actionText
    }

}
