/*
 * Holds the five views of a voice-recording row: the outer layout, the audio block, its duration
 * text, and two images for the animation and the play state.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：语音录音
 */
class GktyOpeDCommonAudioHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var audioLayout: View
    var audioDuringTv: TextView
    var audioAnimIv: ImageView
    var audioStateIv: ImageView

    /**
     * All lookups run in init, so every field is set before any binding code reads it.
     */
    init {
        parentLayout = getView(R.id.opeitemd_audio_parent)
        audioLayout = getView(R.id.rich_audio_layout)
        audioDuringTv = getView(R.id.rich_audio_during)
        audioAnimIv = getView(R.id.rich_audio_anim)
        audioStateIv = getView(R.id.rich_audio_state)
    }
}
