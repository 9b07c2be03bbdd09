/*
 * Holds the views for an audio row: a parent container, a line view and an audio block with
 * duration text, animation image and state image, all found by id at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLAudioHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)

    var audioLayout: View = getView(R.id.rich_audio_layout)

    var audioDuringTv: TextView = getView(R.id.rich_audio_during)

    var audioAnimIv: ImageView = getView(R.id.rich_audio_anim)

    var audioStateIv: ImageView = getView(R.id.rich_audio_state)


}
