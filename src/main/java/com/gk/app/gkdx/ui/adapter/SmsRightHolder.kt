/*
 * Holds view references for a message row with text and media: the time, the text content, a media
 * block with its image and the sms_content_videopaly view, and the bottom state and action views.
 * Each is looked up once by id via getView from the resId layout when the holder is built.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsRightHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var smsTime: TextView = getView(R.id.sms_time_text)
    var smsContent: TextView = getView(R.id.sms_content_text)

    //图片
    var smsMedia: View = getView(R.id.sms_content_media)
    var smsMediaImg: ImageView = getView(R.id.sms_content_img)
    var smsMediaPlay: View = getView(R.id.sms_content_videopaly)

    //底部
    var bottomLayout: View = getView(R.id.sms_bottom_layout)

    var stateImg: ImageView = getView(R.id.sms_state_image)
    var stateText: TextView = getView(R.id.sms_state_text)

    var actionLayout: View = getView(R.id.sms_action_layout)
    var actionImg: ImageView = getView(R.id.sms_action_image)
    var actionText: TextView = getView(R.id.sms_action_text)
}
