/*
 * Plays one rich-detail audio entry when invoked and keeps the row's playing flag in step with the
 * player. The flag turns true on start and false on stop or completion. Each change refreshes the
 * whole adapter so the rows can redraw.
 */
package com.gk.app.gkty.ui.adapter

import android.graphics.drawable.AnimationDrawable

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * Implements Function0<Unit>, so an instance can be passed wherever a () -> Unit callback is
 * expected.
 */
internal class CommonAudioPlayAction(
        private val adapter: GktyOpeDetailAdapter,
        private val bean: RichDetailBean,
        private val realBean: GktyOpeDetailCommonBean,
        private val voiceAnim: AnimationDrawable,
) : Function0<Unit> {

    override fun invoke() {
        GkAudioPlayManager.getInstance().startPlay(GktyOpeDetailAdapter.getAdapterContext(adapter), bean.content, object : GkAudioPlayManager.IGkAudioPlayListener {
            override fun onStart(url: String?) {
                realBean.voicePlayState = true
                adapter.notifyDataSetChanged()
            }

            // Stop and completion share the same reset, so whichever way playback ends the
            // animation halts and the flag clears.
            override fun onStop(url: String?) {
                voiceAnim.stop()
                realBean.voicePlayState = false
                adapter.notifyDataSetChanged()
            }

            override fun onComplete(url: String?) {
                voiceAnim.stop()
                realBean.voicePlayState = false
                adapter.notifyDataSetChanged()
            }

            override fun downLoading(url: String?) {}
        })
    }

}
