/*
 * Holds the views of an image-type SMS row on the left side, looked up by id once at construction.
 * The holder covers a time label, the content image, a bottom area with a state icon and text, and
 * an action area with an icon and text.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 *短信中心-图片类型左边布局
 */
class SmsLeftImgHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * Each cast throws if the layout gives the id to a view of another type.
     */
    var smsTime: TextView = getView(R.id.sms_time_text) as TextView
    var smsImg: ImageView = getView(R.id.sms_content_img) as ImageView
    var bottomLayout: View = getView(R.id.sms_bottom_layout)
    var stateImg: ImageView = getView(R.id.sms_state_image) as ImageView
    var stateText: TextView = getView(R.id.sms_state_text) as TextView
    var actionLayout: View = getView(R.id.sms_action_layout)
    var actionImg: ImageView = getView(R.id.sms_action_image) as ImageView
    var actionText: TextView = getView(R.id.sms_action_text) as TextView
}
