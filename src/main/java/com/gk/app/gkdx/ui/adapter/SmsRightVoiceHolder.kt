/*
 * Holds view references for a voice message row: the time, a container with the voice length text
 * and icon, and the bottom state and action views. Each is looked up once by id via getView from
 * the resId layout when the holder is built.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsRightVoiceHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var smsTime: TextView = getView(R.id.sms_time_text)
    /**
     * Typed as LinearLayout, so the layout is expected to define sms_content_layout as a
     * LinearLayout.
     */
    var smsVoiceLayout: LinearLayout = getView(R.id.sms_content_layout)
    var smsVoiceTv: TextView = getView(R.id.sms_voice_length)
    var smsVoiceIv: ImageView = getView(R.id.sms_voice_iv)

    //底部
    var bottomLayout: View = getView(R.id.sms_bottom_layout)

    var stateImg: ImageView = getView(R.id.sms_state_image)
    var stateText: TextView = getView(R.id.sms_state_text)

    var actionLayout: View = getView(R.id.sms_action_layout)
    var actionImg: ImageView = getView(R.id.sms_action_image)
    var actionText: TextView = getView(R.id.sms_action_text)
}
