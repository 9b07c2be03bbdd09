/*
 * Ties audio playback events to the memo activity: downloading shows the loading dialog, start and
 * stop dismiss it, and completion deselects the play button and stops the activity's animation.
 */
package com.gk.app.srls.ui.activity

import android.widget.ImageView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.gk.app.srls.R

/**
 * <p>function：开始播放语音 </p>
 */
class SrlsMemoStartPlayingListener(val activity: SrlsMemoDetailActivity) : GkAudioPlayManager.IGkAudioPlayListener{

    override fun onStart(url: String?) {
        activity.cancelLoadDialog()
    }

    override fun downLoading(url: String?) {
        activity.showLoading()
    }

    override fun onStop(url: String?) {
        activity.cancelLoadDialog()
    }

    override fun onComplete(url: String?) {
        activity.findViewById<ImageView>(R.id.iv_voice_start).isSelected = false

        var bitmapCover = activity.animation

        // When activity.animation is null, only the button is reset.
        if (null != bitmapCover) {
            bitmapCover.stop()
        }
    }
}
