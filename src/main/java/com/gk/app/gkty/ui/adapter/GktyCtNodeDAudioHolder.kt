/*
 * Holds the audio row's views: layout, duration text and the animation and state icons, each
 * looked up with getView once at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDAudioHolder (parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

	var audioLayout: View = getView(R.id.rich_audio_layout)
	var audioDuringTv: TextView = getView(R.id.rich_audio_during)
	var audioAnimIv: ImageView = getView(R.id.rich_audio_anim)
	var audioStateIv: ImageView = getView(R.id.rich_audio_state)

}
