/*
 * Caches the views of a row with a time, an image, a bottom state area and an action area, so
 * binding code reaches them without repeated lookups. Each view is resolved once while the holder
 * is constructed, after BaseHolder has run. The public fields and the matching get/set pairs are
 * two ways to reach the same references.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 左侧短信名片
 */
class SmsLeftCardHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * Initializers run top to bottom. A view of the wrong type makes its cast throw
     * ClassCastException, which aborts construction before any later field is set.
     */
    @JvmField var smsTime: TextView = getView(R.id.sms_time_text) as TextView
    @JvmField var smsMediaImg: ImageView = getView(R.id.sms_content_img) as ImageView
    /**
     * The two container fields are typed as plain View. Callers can change their visibility or
     * attach click handling without a cast.
     */
    @JvmField var bottomLayout: View = getView(R.id.sms_bottom_layout)
    @JvmField var stateImg: ImageView = getView(R.id.sms_state_image) as ImageView
    @JvmField var stateText: TextView = getView(R.id.sms_state_text) as TextView
    @JvmField var actionLayout: View = getView(R.id.sms_action_layout)
    @JvmField var actionImg: ImageView = getView(R.id.sms_action_image) as ImageView
    @JvmField var actionText: TextView = getView(R.id.sms_action_text) as TextView

    fun getSmsTime(): TextView = smsTime

    fun setSmsTime(smsTime: TextView) {
        this.smsTime = smsTime
    }

    fun getSmsMediaImg(): ImageView = smsMediaImg

    fun setSmsMediaImg(smsMediaImg: ImageView) {
        this.smsMediaImg = smsMediaImg
    }

    fun getBottomLayout(): View = bottomLayout

    fun setBottomLayout(bottomLayout: View) {
        this.bottomLayout = bottomLayout
    }

    fun getStateImg(): ImageView = stateImg

    fun setStateImg(stateImg: ImageView) {
        this.stateImg = stateImg
    }

    fun getStateText(): TextView = stateText

    fun setStateText(stateText: TextView) {
        this.stateText = stateText
    }

    fun getActionLayout(): View = actionLayout

    fun setActionLayout(actionLayout: View) {
        this.actionLayout = actionLayout
    }

    fun getActionImg(): ImageView = actionImg

    fun setActionImg(actionImg: ImageView) {
        this.actionImg = actionImg
    }

    fun getActionText(): TextView = actionText

    fun setActionText(actionText: TextView) {
        this.actionText = actionText
    }

}
