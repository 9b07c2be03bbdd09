/*
 * Routes audio playback events to the create-order fragment. A download shows its loading dialog,
 * and a start or stop dismisses it. Completion deselects the voice play icon and stops the
 * fragment's animation, if it has one.
 */
package com.gk.app.srls.ui.fragment

import android.widget.ImageView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.gk.app.srls.R

internal class SrlsCreateOrderAudioPlayListener(private val fragment: SrlsCreateOrderFragment):
    GkAudioPlayManager.IGkAudioPlayListener {
    override fun downLoading(url: String?) {
        fragment.showLoading()
    }

    override fun onStart(url: String?) {
        fragment.cancelLoadDialog()
    }

    override fun onStop(url: String?) {
        fragment.cancelLoadDialog()
    }

    override fun onComplete(url: String?) {
        fragment.requireView().findViewById<ImageView>(R.id.iv_voice_start).isSelected = false
        fragment.animation?.stop()
    }
}
