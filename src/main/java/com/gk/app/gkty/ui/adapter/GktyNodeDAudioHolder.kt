/*
 * Keeps an audio row's container view, its duration text and two image views, one for animation
 * and one for state. Each is assigned once through getView when the holder is constructed.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 节点详情
 * 音频列表
 */
class GktyNodeDAudioHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var audioLayout: View = getView(R.id.rich_audio_layout)
    var audioDuringTv: TextView = getView(R.id.rich_audio_during)
    var audioAnimIv: ImageView = getView(R.id.rich_audio_anim)
    var audioStateIv: ImageView = getView(R.id.rich_audio_state)
}
