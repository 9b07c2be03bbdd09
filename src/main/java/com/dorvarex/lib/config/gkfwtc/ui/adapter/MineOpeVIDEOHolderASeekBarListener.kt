/*
 * Seeks the holder's player when the user releases the seek bar, mapping the bar's progress onto
 * the shared duration.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.widget.SeekBar

import com.aliyun.player.IPlayer

import kotlin.jvm.internal.Ref

class MineOpeVIDEOHolderASeekBarListener(
    private val holder: PersonalWorksDetailAdapter.MineOpeVIDEOHolderA,
    private val duration: Ref.LongRef
) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress: Int = seekBar?.progress!!
        // The duration is read at release, so later updates to the shared ref apply. Progress acts
        // as a percentage: duration 80000 at progress 25 gives 80000*25/100 = 20000.
        holder.mAliyunRenderView?.aliPlayer?.seekTo(duration.element * progress / 100,
            IPlayer.SeekMode.Accurate)
        seekBar.progress = progress
    }
}
