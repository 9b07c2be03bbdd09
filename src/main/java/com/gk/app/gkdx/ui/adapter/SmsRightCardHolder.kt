/*
 * Holds view references for a card-style message row (time, content image, and the bottom state
 * and action views), each fetched once by id through getView from the layout passed as resId when
 * the holder is built.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.View

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsRightCardHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var smsTime: TextView = getView(R.id.sms_time_text)

    //内容
    var smsMediaImg: ImageView = getView(R.id.sms_content_img)

    //底部
    var bottomLayout: View = getView(R.id.sms_bottom_layout)

    var stateImg: ImageView = getView(R.id.sms_state_image)
    var stateText: TextView = getView(R.id.sms_state_text)

    var actionLayout: View = getView(R.id.sms_action_layout)
    var actionImg: ImageView = getView(R.id.sms_action_image)
    var actionText: TextView = getView(R.id.sms_action_text)

}
