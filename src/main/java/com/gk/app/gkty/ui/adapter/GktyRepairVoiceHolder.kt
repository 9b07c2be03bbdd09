package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holds one voice row's tappable layout and its duration text, found by id once so the adapter can
 * show, hide and fill them.
 */
class GktyRepairVoiceHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var img_voice: RelativeLayout = getView(R.id.voice_img) as RelativeLayout //语音Rl
    var audioDuringTv: TextView= getView(R.id.rich_audio_during) as TextView

}
